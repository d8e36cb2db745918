package app.errors

/**
 * What ErrorView shows. kind picks the background and image, retryable the button label (Retry
 * or Close). Compared by value, so an equal descriptor does not refresh the view.
 */
data class ErrorDescriptor(
    val kind: Kind,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val retryable: Boolean,
) {

    enum class Kind {
        Error,
        Warning,
    }
}
