package state

/**
 * The selector's names for the shared screen states: the loading state, and the error state.
 */
val UiStateLoading: app.state.PageState
    get() = app.state.UiStateLoading.Loading

typealias ErrorState = app.state.ErrorState
