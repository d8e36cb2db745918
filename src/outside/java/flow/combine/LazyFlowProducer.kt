/*
 * Lazily builds one shared flow per cache reference and lets each collector emit everything from
 * it. The mutex guards cacheArg. The first caller builds the pipeline and later callers reuse it.
 * CatchLambda and OnCompletionLambda clear it under the same mutex, so the next collector builds a
 * fresh one.
 */
package flow.combine

import app.context.CoroutineScope
import app.coroutine.CoroutineContextHolder
import app.function.SuspendFunction2
import app.sync.BufferedFlow
import app.sync.Flow
import app.sync.FlowCollector
import app.sync.FlowUtils
import app.sync.SuspendTask
import app.sync.SyncCache
import app.sync2.SyncMutex
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

public class LazyFlowProducer(
    @JvmField public val mutexArg: SyncMutex,
    @JvmField public val cacheArg: Ref.ObjectRef<Any?>,
    @JvmField public val producerArg: Flow,
    @JvmField public val contextArg: CoroutineScope,
    completion: Continuation<Any?>?,
) : CoroutineContextHolder(
    arity = 2,
    continuation = completion,
),
    SuspendFunction2<Any?, Any?> {

    // Builds the shared flow once under the mutex, then emits everything from it.
    override suspend fun invoke(collector: Any?): Any? {
        val target = collector as FlowCollector
        val cached: Flow
        mutexArg.lock()
        try {
            // A null element means that no pipeline exists yet or that the last one was cleared by
            // one of the two handlers.
            if (cacheArg.element == null) {
                val producerWrapper = ProducerWrapper(producerArg, 0)
                val catchHandler = CatchLambda(mutexArg, cacheArg, null)
                val task = SuspendTask(producerWrapper, catchHandler)
                val completionHandler = OnCompletionLambda(mutexArg, cacheArg, null)
                val bridge = BufferedFlow(task, completionHandler)
                val flow = FlowUtils.share(bridge, contextArg, SyncCache())
                // This check is false only for the CompletionSignal failure that
                // OnCompletionLambda emits.
                val failureCheck = ExceptionCheckLambda(2, null)
                val completionTask = SuspendTask(flow, failureCheck, 3)
                cacheArg.element = FlowDispatcher(0, completionTask)
            }
            // The element is read while the mutex is still held, so a handler cannot clear it
            // between the check and this assertion.
            cached = cacheArg.element!! as Flow
        } finally {
            mutexArg.unlock(null)
        }
        // Emission runs after unlocking, because keeping the mutex locked would make other
        // collectors and both handlers wait until this collection ends.
        FlowUtils.emitAll(target, cached)
        return Unit
    }
}
