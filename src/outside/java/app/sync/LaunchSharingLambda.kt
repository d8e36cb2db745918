/*
 * Runs the coroutine that feeds source into the shared buffer and picks a start strategy from
 * mode. immediate collects at once. onDemand waits for a first matching buffer value and then
 * collects. Any other mode turns buffer snapshots into commands, which SharingCommandLambda
 * handles one by one. invokeSuspend is a resumable state machine whose label records the
 * suspension point to continue from.
 */
package app.sync

import app.coroutines.CoroutineContextHolder
import app.coroutines.CoroutineContinuation
import app.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LaunchSharingLambda(
    val mode: SyncCache,
    val source: Flow<Any?>,
    val shared: SharedBuffer<Any?>,
    completion: CoroutineContinuation<Any?>?
) : CoroutineContextHolder(2, completion) {
    /**
     * Holds 0 before the first run; 1, 3 and 4 mean a final collect or command loop is in flight,
     * and 2 means the onDemand wait is in flight.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val token = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                when {
                    mode === SyncModes.immediate -> {
                        label = 1
                        val result2 = source.collect(shared, this)
                        // Passing the suspension marker up lets the caller resume this object
                        // later; any other result means the work finished without suspending.
                        return if (result2 === token) token else Unit
                    }

                    mode !== SyncModes.onDemand -> {
                        // Turn buffer changes into commands and handle only the latest one
                        val commands = CoroutineUtils.fetch(shared.snapshot(), CommandLambda(mode, null))
                        val filter = MeasureLambda(2, null)
                        val flow = CoroutineUtils.buffer(CoroutineUtils.buffer(TransformFlow(commands, filter, 2)))
                        val handler = SharingCommandLambda(source, shared, null)
                        label = 4
                        val result2 = CoroutineUtils.collectWith(flow, handler, this)
                        return if (result2 === token) token else Unit
                    }

                    else -> {
                        // Wait for the first matching value before collecting the source
                        val snapshot = shared.snapshot()
                        val predicate = ReadLambda(2, null)
                        label = 2
                        val result2 = CoroutineUtils.loadVideos(snapshot, predicate, this)
                        if (result2 === token) return token
                    }
                }
            }

            1 -> {
                throwOnFailure(result)
                return Unit
            }

            // After the onDemand wait resumes, control falls through to the shared collect below
            // instead of returning.
            2 -> {
                throwOnFailure(result)
            }

            3, 4 -> {
                throwOnFailure(result)
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        label = 3
        val result2 = source.collect(shared, this)
        return if (result2 === token) token else Unit
    }

    override fun create(completion: CoroutineContinuation<Any?>, value: Any?): CoroutineContinuation<Any?> {
        val flowCoroutine = LaunchSharingLambda(mode, source, shared, completion)
        return flowCoroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        // Each invocation starts a fresh copy at label 0; the scope is only cast and not otherwise
        // used.
        val continuation = create(p2 as CoroutineContinuation<Any?>, scope) as LaunchSharingLambda
        return continuation.invokeSuspend(Unit)
    }
}
