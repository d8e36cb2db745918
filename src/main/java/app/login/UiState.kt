package app.login

import app.state.PageState

/**
 * The state of a login attempt: a UiStatus, or an ErrorState after a failure.
 */
typealias UiState = PageState

enum class UiStatus : PageState {
    IDLE,
    LOADING,
}

/**
 * A failure other than a 401 with a message; the error view shows its descriptor.
 */
typealias ErrorState = app.state.ErrorState
