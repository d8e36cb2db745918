package app.state

/**
 * Marks a screen state whose data is loaded, so the screen does not load again on start.
 */
interface LoadedState
