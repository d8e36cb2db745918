package app.state

import errors.ErrorDescriptor

/**
 * A failed load; the screen shows descriptor in its error panel.
 */
data class ErrorState(val descriptor: ErrorDescriptor) : PageState {

    /**
     * The name some screens read descriptor by.
     */
    val errorDescriptor: ErrorDescriptor
        get() = descriptor
}
