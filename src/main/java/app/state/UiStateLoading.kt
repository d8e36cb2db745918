package app.state

/**
 * The states without data: loading, and content shown.
 */
enum class UiStateLoading : PageState {
    Loading,
    Content
}

/**
 * The games screen's name for UiStateLoading.
 */
typealias UiState = UiStateLoading
