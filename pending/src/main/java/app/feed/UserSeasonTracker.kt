package app.feed

import app.api.ApiClient
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class UserSeasonTracker(
    private val apiClient: ApiClient,
    userProvider: AuthManager,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope
) {
    var lastUpdated: Long? = null
    @Volatile var initialized: Boolean? = null

    /**
     * The fetch uses variant 1 of UserFetchFunction, with ZeroTtl deciding when to refetch.
     */
    private val cache = RefreshState(
        { UserFetchFunction(1, apiClient)() },
        CacheDeadlineStrategy.ZeroTtl,
        scope,
        passiveInvalidator
    )

    /**
     * Shared eagerly in scope, so this holds null until the first value is produced.
     */
    val seasonFlow = app.sync.N_2.q(userProvider.userFlow.distinctUntilChanged()) { _ ->
        cache.flow.filterNotNull().first()
    }
        .stateIn(scope, SharingStarted.Eagerly, null)
}
