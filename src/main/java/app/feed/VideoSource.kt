package app.feed

import app.api.ApiClient
import app.common.dispatchIn
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.api.entities.Video
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class VideoSource(
    private val apiClient: ApiClient,
    userProvider: AuthManager,
    passiveInvalidator: ActivityLifecycleTracker,
    scope: CoroutineScope
) {
    /** The video this source loads; set once by the screen. */
    var videoId: Long? = null
    @Volatile var initialized: Boolean? = null

    /**
     * The fetch uses variant 1 of UserFetchFunction, with ZeroTtl deciding when to refetch.
     */
    private val cache = RefreshState(
        { UserFetchFunction(1, apiClient, videoId)() },
        CacheDeadlineStrategy.ZeroTtl,
        scope,
        passiveInvalidator
    )

    /**
     * Shared in scope while collected; this holds null until the first value is produced.
     */
    val sharedVideo = userProvider.user.distinctUntilChanged().mapLatest { _ ->
        cache.flow.filterNotNull().first()
    }
        .dispatchIn(scope)

    /** The video with [videoId], again after each sign-in change. */
    val videoFlow: Flow<Video>
        get() = sharedVideo.filterIsInstance<Video>()
}
