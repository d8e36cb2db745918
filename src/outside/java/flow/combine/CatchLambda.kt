package flow.combine

import app.coroutine.CoroutineContextHolder
import app.function.TriFunction
import app.sync.FlowCollector
import app.sync2.SyncLock
import app.sync2.SyncMutex
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

public class CatchLambda(
    @JvmField public val lock: SyncLock,
    @JvmField public val cacheRef: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
) : CoroutineContextHolder(
    arity = 3,
    continuation = completion,
),
    TriFunction<FlowCollector, Throwable, Any?> {

    // Drops the cached flow under the lock, then passes the failure on as a Result.
    override suspend fun invoke(collector: FlowCollector, cause: Throwable): Any? {
        // The lock must be a SyncMutex. Any other SyncLock throws here.
        val mutex = lock as SyncMutex
        mutex.lock()
        try {
            // A null cache makes the next collector rebuild the flow instead of reusing this
            // failed one.
            cacheRef.element = null
        } finally {
            mutex.unlock(null)
        }
        // Emits after unlocking, so downstream never runs while the mutex is held.
        collector.emit(Result.failure<Any?>(cause))
        return Unit
    }
}
