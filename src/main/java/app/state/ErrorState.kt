package app.state

import errors.ErrorDescriptor

/**
 * A failed load; the screen shows errorDescriptor in its error panel.
 */
data class ErrorState(val errorDescriptor: ErrorDescriptor) : PageState
