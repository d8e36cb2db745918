package theme

/**
 * A context with a theme applied over the caller's.
 */
typealias ThemedContextWrapper = android.view.ContextThemeWrapper
