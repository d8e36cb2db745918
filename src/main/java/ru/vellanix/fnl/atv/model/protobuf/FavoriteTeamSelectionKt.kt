/*
 * Entry points for the FavoriteTeamSelection Dsl. favoriteTeamSelection starts from an empty
 * builder, so any field the block leaves unset keeps its default. copy starts from
 * this.toBuilder(), so untouched fields keep the source message's values and the source itself
 * stays unchanged.
 */
package ru.vellanix.fnl.atv.model.protobuf

/**
 * ```
 * Выбор избранной команды
 * ```
 *
 * Protobuf type `FavoriteTeamSelection`
 */
@kotlin.jvm.JvmName("_initializefavoriteTeamSelection")
@kotlin.jvm.JvmSynthetic
public inline fun favoriteTeamSelection(block: ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelectionKt.Dsl.() -> kotlin.Unit):
    ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection =
  ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelectionKt.Dsl._create(ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection.copy(block:
    @kotlin.ExtensionFunctionType
    ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelectionKt.Dsl.() -> kotlin.Unit):
    ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection =
  ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelectionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
