package app.text

/**
 * One builder for short texts built on the main thread; clear it before use and copy it out with
 * toString.
 */
val sharedStringBuilder = StringBuilder()
