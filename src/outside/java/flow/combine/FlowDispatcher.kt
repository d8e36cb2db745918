/*
 * Routes collection by the integer kind to one of several delegate types. Kinds 0, 1, 2 and every
 * other unlisted value wrap the collector in a TaggedCollector with a fixed tag before delegating.
 * Kind 3 emits the delegate itself, kind 4 runs a suspend block and kind 5 runs a SyncProducer
 * through a SyncBlock.
 */
package flow.combine

import app.coroutine.CoroutineContextHolder
import app.feed.Channel
import app.function.SuspendFunction2
import app.game.GameSource
import app.scope.CallbackSource
import app.scope.ContextCollector
import app.scope.SyncBlock
import app.scope.SyncScope
import app.sync.Flow
import app.sync.FlowCollector
import app.sync.SuspendTask
import app.sync.SyncProducer
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public class FlowDispatcher(
    @JvmField public val kind: Int,
    @JvmField public val delegate: Any,
) : Flow {
    /**
     * This constructor always selects kind 4, and the cast throws if the block is not a
     * CoroutineContextHolder.
     */
    public constructor(
        block: SuspendFunction2<Any?, Any?>,
    ) : this(kind = 4, delegate = block as CoroutineContextHolder)

    override suspend fun collect(collector: FlowCollector) {
        // A delegate that does not match its kind fails with ClassCastException at the cast; for
        // example, kind 0 with a Channel delegate.
        when (kind) {
            0 -> {
                delegate as SuspendTask
                delegate.collect(TaggedCollector(collector, 1))
            }

            1 -> {
                delegate as CallbackSource
                delegate.collect(TaggedCollector(collector, 6))
            }

            2 -> {
                delegate as GameSource
                delegate.collect(TaggedCollector(collector, 7))
            }

            3 -> {
                // There is no wrapping here: the delegate object is the single emitted value, so
                // kind 3 acts as a one-element flow.
                collector.emit(delegate)
            }

            4 -> {
                // The block runs against a context-bound collector that is always released afterwards.
                delegate as SuspendFunction2<Any?, Any?>
                val contextHolder = ContextCollector(collector, coroutineContext)
                try {
                    delegate.invoke(contextHolder)
                } finally {
                    contextHolder.release()
                }
            }

            5 -> {
                delegate as SyncProducer
                val block = SyncBlock(delegate, collector, null)
                // The producer runs in a scope bound to the caller's own continuation.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = SyncScope(continuation, continuation.context)
                    android.support.v4.media.session.a_2.K(scope, scope, block)
                }
            }

            else -> {
                // Every kind outside 0..5, negative values included, lands here and needs a
                // Channel delegate.
                delegate as Channel
                delegate.collect(TaggedCollector(collector, 11))
            }
        }
    }
}
