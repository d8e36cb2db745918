/*
 * Sends one Unit to any collector accepting Unit or a supertype.
 */
package app.feed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitUnit(collector: FlowCollector<in Unit>): Unit {
    collector.emit(Unit)
}
