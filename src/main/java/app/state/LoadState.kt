package app.state

/**
 * The games view model's names for its first states: no load started yet, and loading.
 */
object LoadState {
    val IDLE: PageState = object : PageState {}
    val LOADING: PageState = UiStateLoading.Loading
}
