package app.state

/**
 * The games screen's names for the loading and content states.
 */
object SimpleScreenState {
    val LOADING: PageState = UiStateLoading.Loading
    val SUCCESS: PageState = UiStateLoading.Content
}

/**
 * The home screen's names for the loading and content states.
 */
object ProgressState {
    val LOADING: PageState = UiStateLoading.Loading
    val CONTENT: PageState = UiStateLoading.Content
}
