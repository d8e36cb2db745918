package app.state

/**
 * What a screen shows: progress, its content or an error panel.
 */
interface PageState
