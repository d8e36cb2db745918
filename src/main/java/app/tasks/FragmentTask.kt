package app.tasks

/**
 * The games screen's name for the shared runnable; its type 15 puts both grids back on their first
 * card.
 */
typealias FragmentTask = DispatchRunnable
