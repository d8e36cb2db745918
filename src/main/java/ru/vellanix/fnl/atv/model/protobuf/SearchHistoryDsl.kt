/*
 * Wraps a SearchHistory builder in a Kotlin DSL receiver that exposes the repeated query field as
 * a DslList tagged with QueryProxy. The list is only read from. Changes go through extension
 * functions on DslList<String, QueryProxy> declared inside Dsl, which call the builder's addQuery,
 * addAllQuery, setQuery and clearQuery. Because of that, these edits are only reachable inside a
 * searchHistory or copy block.
 */
package ru.vellanix.fnl.atv.model.protobuf

import com.google.protobuf.kotlin.ProtoDslMarker

public object SearchHistoryKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: ru.vellanix.fnl.atv.model.protobuf.SearchHistory.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ru.vellanix.fnl.atv.model.protobuf.SearchHistory.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ru.vellanix.fnl.atv.model.protobuf.SearchHistory = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class QueryProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each access wraps the builder's current query list in a new DslList, so a read after an add
      * in the same block sees the added query.
      */
     public val query: com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getQueryList()
      )
    /**
     * @param value The query to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addQuery")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.add(value: kotlin.String) {
      _builder.addQuery(value)
    }
    /**
     * @param value The query to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignQuery")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.plusAssign(value: kotlin.String) {
      // += with one string goes through add, so query += "x" and query.add("x") do the same thing.
      add(value)
    }
    /**
     * @param values The query to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllQuery")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      _builder.addAllQuery(values)
    }
    /**
     * @param values The query to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllQuery")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      // This overload takes an Iterable, so += with a collection appends every element in
      // iteration order through addAll.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The query to set.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setQuery")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // query[i] = s replaces an element that already exists; to append, use add or +=.
      _builder.setQuery(index, value)
    }
    /**
     * Removes all queries.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("clearQuery")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, QueryProxy>.clear() {
      // Inside copy, this drops every query inherited from the source message.
      _builder.clearQuery()
    }
  }
}
