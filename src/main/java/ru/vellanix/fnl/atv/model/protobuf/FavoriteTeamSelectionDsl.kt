/*
 * Wraps a FavoriteTeamSelection builder in a Kotlin DSL receiver with three scalar properties,
 * hasSelection, leagueCode and teamId, each of which reads and writes the builder directly. The
 * builder functions reach the private constructor only through _create and finish with _build, so
 * all edits in one block build up in one builder.
 */
package ru.vellanix.fnl.atv.model.protobuf

import com.google.protobuf.kotlin.ProtoDslMarker

public object FavoriteTeamSelectionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection = _builder.build()

    /**
     * Kept as a separate field, whatever leagueCode or teamId hold; nothing here keeps the three
     * consistent.
     */
    public var hasSelection: kotlin.Boolean
      @JvmName("getHasSelection")
      get() = _builder.getHasSelection()
      @JvmName("setHasSelection")
      set(value) {
        _builder.setHasSelection(value)
      }
    public fun clearHasSelection() {
      _builder.clearHasSelection()
    }

    public var leagueCode: kotlin.String
      @JvmName("getLeagueCode")
      get() = _builder.getLeagueCode()
      @JvmName("setLeagueCode")
      set(value) {
        _builder.setLeagueCode(value)
      }
    public fun clearLeagueCode() {
      _builder.clearLeagueCode()
    }

    public var teamId: kotlin.Long
      @JvmName("getTeamId")
      get() = _builder.getTeamId()
      @JvmName("setTeamId")
      set(value) {
        _builder.setTeamId(value)
      }
    public fun clearTeamId() {
      _builder.clearTeamId()
    }
  }
}
