/*
 * Handles one RefreshSource command against the shared buffer per invocation. It may collect
 * source into shared, do nothing, or reset the buffer's indices while holding its lock. create
 * copies the command into state and invoke runs it from label 0, so each command gets its own
 * instance.
 */
package app.sync

import app.coroutines.CoroutineContextHolder
import app.coroutines.CoroutineContinuation
import app.exception.ExhaustiveBranchException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SharingCommandLambda(
    val source: Flow<Any?>,
    val shared: SharedBuffer<Any?>,
    completion: CoroutineContinuation<Any?>?
) : CoroutineContextHolder(2, completion) {
    var label: Int = 0

    var state: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val token = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                // 0: collect the source, 1: nothing to do, 2: reset the buffer
                when ((state as RefreshSource).ordinal) {
                    0 -> {
                        label = 1
                        if (source.collect(shared, this) === token) {
                            return token
                        }
                    }

                    1 -> {
                    }

                    2 -> {
                        // Locks the same monitor as SlotDisposable.dispose. maxIndex, offset and
                        // endOffset all equal bufferOffset plus head, so offset 10 and head 3 give
                        // 13; with extraOffset 2 the last argument is 15, while minIndex keeps
                        // tailIndex.
                        synchronized(shared) {
                            val maxIndex = shared.bufferOffset + shared.head()
                            val minIndex = shared.tailIndex
                            val offset = shared.bufferOffset + shared.head()
                            val endOffset = shared.head() + shared.bufferOffset
                            shared.updateState(maxIndex, minIndex, offset, shared.extraOffset + endOffset)
                        }
                    }

                    else -> throw ExhaustiveBranchException()
                }
            }

            // Resumed after the collect suspended; nothing remains but to finish.
            1 -> {
                throwOnFailure(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(completion: CoroutineContinuation<Any?>, value: Any?): CoroutineContinuation<Any?> {
        val flowCoroutine = SharingCommandLambda(source, shared, completion)
        flowCoroutine.state = value
        return flowCoroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val state = p1 as RefreshSource
        val continuation = create(p2 as CoroutineContinuation<Any?>, state) as SharingCommandLambda
        return continuation.invokeSuspend(Unit)
    }
}
