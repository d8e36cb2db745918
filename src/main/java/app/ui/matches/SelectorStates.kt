package app.ui.matches

import app.errors.ResourceProvider
import app.state.PageState

/**
 * A selector's loaded state: its rows.
 */
data class DataState(val items: List<SelectorItem>) : PageState

/**
 * A row of the selector list as the adapter shows it: the item itself.
 */
typealias Item = SelectorItem

fun SelectorItem.toViewTypeWrapper(): Item = this

/**
 * The selector's name for the error mapper.
 */
typealias SelectorErrorMapper = ResourceProvider
