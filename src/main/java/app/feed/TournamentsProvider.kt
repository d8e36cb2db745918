package app.feed

import app.api.ApiClient
import app.api.entities.LeagueDescriptor
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The league list with seasons and tours, which names the league, season and tour of a match.
 * It is fetched with the first collector and again after DefaultTimeToUpdate.
 */
class TournamentsProvider(
    api: ApiClient,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope,
) {
    @Suppress("UNCHECKED_CAST")
    private val cache = RefreshState(
        { UserFetchFunction(2, api)() as List<LeagueDescriptor> },
        DefaultTimeToUpdate,
        scope,
        passiveInvalidator
    )

    val leagues: Flow<List<LeagueDescriptor>>
        get() = cache.flow

    /** The screens reach the list through these names as well. */
    val repository: TournamentsProvider
        get() = this

    val store: TournamentsProvider
        get() = this
}
