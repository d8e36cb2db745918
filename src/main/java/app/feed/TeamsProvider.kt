package app.feed

import app.api.ApiClient
import app.lifecycle.ActivityLifecycleTracker
import app.api.entities.Team
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class TeamsProvider(
    val client: ApiClient,
    val passiveInvalidator: ActivityLifecycleTracker,
    val scope: CoroutineScope
) {
    /**
     * Created once and shared by every unbounded flowFor call.
     */
    val cache: RefreshState<List<Team>> =
        RefreshState(
            fetcher = {
                client.fetchTeams(null, null)
            },
            ttlProvider = DefaultTimeToUpdate,
            scope = scope,
            passiveInvalidator = passiveInvalidator,
        )

    /**
     * Only with both bounds null is the shared cache used; any bound builds a new RefreshState on
     * each call, so those flows share nothing.
     */
    fun flowFor(leagueId: Long? = null, seasonId: Long? = null): Flow<List<Team>> =
        (
            if (leagueId == null && seasonId == null) cache
            else {
                RefreshState(
                    fetcher = {
                        client.fetchTeams(leagueId, seasonId)
                    },
                    ttlProvider = DefaultTimeToUpdate,
                    scope = scope,
                    passiveInvalidator = passiveInvalidator,
                )
            }
        ).flow
}
