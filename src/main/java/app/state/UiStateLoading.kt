package app.state

/**
 * The states without data: loading, and content shown.
 */
enum class UiStateLoading : PageState {
    Loading,
    Content;

    companion object {
        /**
         * The web player's name for Content: the page has loaded.
         */
        val Success = Content
    }
}

/**
 * The games screen's name for UiStateLoading.
 */
typealias UiState = UiStateLoading
