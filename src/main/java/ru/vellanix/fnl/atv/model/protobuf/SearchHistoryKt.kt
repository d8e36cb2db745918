/*
 * Builds SearchHistory messages through the Dsl. searchHistory starts with an empty query list.
 * copy starts from toBuilder(), so the block sees the existing queries and += appends after them,
 * leaving the original message unchanged.
 */
package ru.vellanix.fnl.atv.model.protobuf

/**
 * ```
 * История поисковых запросов
 * ```
 *
 * Protobuf type `SearchHistory`
 */
@kotlin.jvm.JvmName("_initializesearchHistory")
@kotlin.jvm.JvmSynthetic
public inline fun searchHistory(block: ru.vellanix.fnl.atv.model.protobuf.SearchHistoryKt.Dsl.() -> kotlin.Unit):
    ru.vellanix.fnl.atv.model.protobuf.SearchHistory =
  ru.vellanix.fnl.atv.model.protobuf.SearchHistoryKt.Dsl._create(ru.vellanix.fnl.atv.model.protobuf.SearchHistory.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun ru.vellanix.fnl.atv.model.protobuf.SearchHistory.copy(block:
    @kotlin.ExtensionFunctionType
    ru.vellanix.fnl.atv.model.protobuf.SearchHistoryKt.Dsl.() -> kotlin.Unit): ru.vellanix.fnl.atv.model.protobuf.SearchHistory =
  ru.vellanix.fnl.atv.model.protobuf.SearchHistoryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
