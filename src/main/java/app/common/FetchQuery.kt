package app.common

/**
 * The home screen's name for the feed's query.
 */
typealias FetchQuery = app.feed.FetchQuery
