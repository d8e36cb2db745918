package app.banner

/**
 * A listener the carousel passes a value to.
 */
typealias Callback<T> = (T) -> Unit
