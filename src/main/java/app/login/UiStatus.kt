package app.login

import app.state.PageState

/**
 * The state of a login attempt: a UiStatus, or an app.state.ErrorState after a failure (any
 * failure other than a 401 with a message; the error view shows its descriptor).
 */
enum class UiStatus : PageState {
    IDLE,
    LOADING,
}
