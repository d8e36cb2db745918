package app.screen

/**
 * Something that needs to know whether its screen is started (StartStopObserver keeps the flag).
 */
interface ScreenHost {
    var isStarted: Boolean
}
