package app.feed

import app.api.ApiClient
import app.common.dispatchIn
import app.lifecycle.ActivityLifecycleTracker
import app.time.TimeProvider
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class UserSyncState(
    api: ApiClient,
    val timeProvider: TimeProvider,
    userProvider: UserProvider,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope,
) {
    var lastFetchTime: Long? = null

    @Volatile
    var signedIn: Boolean? = null

    val cacheState =
        SyncCache(
            source = DelayedRetrySuspend(api, this, null, 1),
            id = EntityTimeAdapter(this),
            scope = scope,
            passiveInvalidator = passiveInvalidator,
        )

    /**
     * Declared after cacheState because UpdateFlowHandler reads it and initializers run in order.
     * distinctUntilChanged keeps repeated sign-in values from resetting the cache.
     */
    val syncJob =
        userProvider.signedInFlow
            .distinctUntilChanged()
            .transformLatest(UpdateFlowHandler(this))
            .dispatchIn(scope)
}
