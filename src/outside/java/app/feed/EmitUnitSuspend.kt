package app.feed

import unsigned.Unit as EmojiUnit
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a timeout into an emission so the waiting first() returns normally.
 */
internal suspend fun emitUnit(collector: FlowCollector<in EmojiUnit>): Unit {
    collector.emit(EmojiUnit)
}
