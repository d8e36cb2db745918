package app.repository

/**
 * The first row's query: the league (null: all) of the timeline.
 */
typealias ItemsQuery = app.feed.LeagueFilters
