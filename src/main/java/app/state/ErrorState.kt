package app.state

import app.errors.ErrorDescriptor

/**
 * A failed load; the screen shows errorDescriptor in its error panel.
 */
data class ErrorState(val errorDescriptor: ErrorDescriptor) : PageState
