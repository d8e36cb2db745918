package app.state

/**
 * What a screen shows: progress, its content or an error panel.
 */
interface PageState

/**
 * The screens' names for the same type.
 */
typealias ScreenState = PageState
