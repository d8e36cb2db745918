/*
 * A completion handler for the shared flow built by LazyFlowProducer. It takes the same mutex as
 * that producer to clear the cached flow, then emits a marker value. The cause is never read.
 */
package flow.combine

import app.coroutine.CoroutineContextHolder
import app.function.TriFunction
import app.sync.FlowCollector
import app.sync2.SyncLock
import app.sync2.SyncMutex
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

public class OnCompletionLambda(
    @JvmField public val lock: SyncLock,
    @JvmField public val cacheRef: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
) : CoroutineContextHolder(
    arity = 3,
    continuation = completion,
),
    TriFunction<FlowCollector, Throwable?, Any?> {

    // Drops the cached flow under the lock, then signals completion downstream.
    override suspend fun invoke(
        collector: FlowCollector,
        cause: Throwable?,
    ): Any? {
        val mutex = lock as SyncMutex
        mutex.lock()
        try {
            cacheRef.element = null
        } finally {
            mutex.unlock(null)
        }
        // A normal end and a failure both emit the same CompletionSignal as a failed Result, which
        // ExceptionCheckLambda maps to false.
        collector.emit(Result.failure<Any?>(CompletionSignal))
        return Unit
    }
}
