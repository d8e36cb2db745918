package app.toast

/**
 * A message waiting in ToastManager's queue.
 */
data class ToastMessage(val text: String)
