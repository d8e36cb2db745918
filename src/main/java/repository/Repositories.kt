package repository

/** The (ApiClient, SharedState, scope) singletons the network provider builds at indices 8, 10 and 11. */
typealias ContentRepository = app.feed.AuthManager

typealias CatalogRepository = app.feed.TeamsProvider

typealias ScheduleRepository = app.feed.MatchPager
