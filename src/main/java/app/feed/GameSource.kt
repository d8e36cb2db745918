package app.feed

import app.api.ApiClient
import app.common.dispatchIn
import app.lifecycle.ActivityLifecycleTracker
import app.time.TimeProvider
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.api.entities.Game
import kotlinx.coroutines.flow.transformLatest

class GameSource(
    api: ApiClient,
    val timeProvider: TimeProvider,
    userProvider: AuthManager,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope,
) {
    /** The game this source loads; set once by the screen. */
    var gameId: Long? = null

    @Volatile
    var signedIn: Boolean? = null

    val cache =
        RefreshState(
            fetcher = GameFetcher(api, this, null, 1),
            ttlProvider = GameTimeToUpdate(this),
            scope = scope,
            passiveInvalidator = passiveInvalidator,
        )

    /**
     * Declared after cache because UpdateFlowHandler reads it and initializers run in order.
     * distinctUntilChanged keeps repeated sign-in values from resetting the cache.
     */
    val sharedGame =
        userProvider.isLoggedIn
            .distinctUntilChanged()
            .transformLatest(UpdateFlowHandler(this))
            .dispatchIn(scope)

    /** The game with [gameId], again when it is due or the sign-in changes. */
    val game: Flow<Game>
        get() = sharedGame.filterIsInstance<Game>()
}
