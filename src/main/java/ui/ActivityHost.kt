package ui

/**
 * The activity the toast attaches to.
 */
typealias ActivityHost = android.app.Activity
