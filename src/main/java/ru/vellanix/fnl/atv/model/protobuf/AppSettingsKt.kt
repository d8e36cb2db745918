/*
 * Builds AppSettings messages through the Dsl. appSettings starts from a fresh builder and copy
 * starts from toBuilder() of an existing message; both run the block on the Dsl and then call
 * build, so the source message is never changed.
 */
package ru.vellanix.fnl.atv.model.protobuf

/**
 * ```
 * Настройки приложения
 * ```
 *
 * Protobuf type `AppSettings`
 */
@kotlin.jvm.JvmName("_initializeappSettings")
@kotlin.jvm.JvmSynthetic
public inline fun appSettings(block: ru.vellanix.fnl.atv.model.protobuf.AppSettingsKt.Dsl.() -> kotlin.Unit):
    ru.vellanix.fnl.atv.model.protobuf.AppSettings =
  ru.vellanix.fnl.atv.model.protobuf.AppSettingsKt.Dsl._create(ru.vellanix.fnl.atv.model.protobuf.AppSettings.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun ru.vellanix.fnl.atv.model.protobuf.AppSettings.copy(block: @kotlin.ExtensionFunctionType
    ru.vellanix.fnl.atv.model.protobuf.AppSettingsKt.Dsl.() -> kotlin.Unit): ru.vellanix.fnl.atv.model.protobuf.AppSettings =
  ru.vellanix.fnl.atv.model.protobuf.AppSettingsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
