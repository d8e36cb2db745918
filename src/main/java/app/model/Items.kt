/*
 * One page of results, plus a more-available flag and a pages count.
 */
package app.model

data class Items<T>(val items: List<T>, val hasMore: Boolean, val pages: Int)
