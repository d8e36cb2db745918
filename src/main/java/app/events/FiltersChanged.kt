package app.events

/**
 * Sent when the schedule's filters have changed, so the screen drops its remembered cards.
 */
object FiltersChanged
