package app.state

/**
 * The states without data: loading, and content shown.
 */
enum class UiStateLoading : PageState {
    Loading,
    Content
}
