/*
 * Wraps an AppSettings builder in a Kotlin DSL receiver whose hideMatchScore property reads and
 * writes straight through to the builder. The inline appSettings and copy functions start it with
 * _create and finish it with _build, which turns the builder into an immutable message.
 */
package ru.vellanix.fnl.atv.model.protobuf

import com.google.protobuf.kotlin.ProtoDslMarker

public object AppSettingsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: ru.vellanix.fnl.atv.model.protobuf.AppSettings.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ru.vellanix.fnl.atv.model.protobuf.AppSettings.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ru.vellanix.fnl.atv.model.protobuf.AppSettings = _builder.build()

    public var hideMatchScore: kotlin.Boolean
      @JvmName("getHideMatchScore")
      get() = _builder.getHideMatchScore()
      @JvmName("setHideMatchScore")
      set(value) {
        _builder.setHideMatchScore(value)
      }
    /**
     * Resets the field to its default, so the getter no longer returns the last value set.
     */
    public fun clearHideMatchScore() {
      _builder.clearHideMatchScore()
    }
  }
}
