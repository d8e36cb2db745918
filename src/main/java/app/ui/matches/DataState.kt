package app.ui.matches

import app.state.PageState

/**
 * A selector's loaded state: its rows.
 */
data class DataState(val items: List<SelectorItem>) : PageState
