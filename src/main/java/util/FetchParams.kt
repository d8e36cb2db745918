package util

/**
 * The toast queue: messages waiting while one is shown.
 */
typealias FetchParams = java.util.ArrayDeque<Any>
