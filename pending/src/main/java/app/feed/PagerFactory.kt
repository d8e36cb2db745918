package app.feed

import app.api.ApiClient
import app.lifecycle.ActivityLifecycleTracker
import flow.combine.FlowDispatcher
import kotlinx.coroutines.CoroutineScope

class PagerFactory(
    val client: ApiClient,
    val passiveInvalidator: ActivityLifecycleTracker,
    val scope: CoroutineScope
) {
    /**
     * Created once and shared by every unbounded flowFor call.
     */
    val cache: SyncCache =
        SyncCache(
            source = {
                client.fetchRange(null, null)
            },
            id = DefaultTimeToUpdate,
            scope = scope,
            passiveInvalidator = passiveInvalidator,
        )

    /**
     * Only with both bounds null is the shared cache used; any bound builds a new SyncCache on
     * each call, so those flows share nothing.
     */
    fun flowFor(from: Long? = null, to: Long? = null): FlowDispatcher =
        (
            if (from == null && to == null) cache
            else {
                SyncCache(
                    source = {
                        client.fetchRange(from, to)
                    },
                    id = DefaultTimeToUpdate,
                    scope = scope,
                    passiveInvalidator = passiveInvalidator,
                )
            }
        ).flow
}
