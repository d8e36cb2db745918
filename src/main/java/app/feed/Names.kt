package app.feed

import app.api.entities.MatchStatus
import app.emoji.TimedEntity
import app.lifecycle.ActivityLifecycleTracker
import kotlinx.coroutines.CoroutineScope

typealias StatusState = MatchStatus

typealias UserProvider = AuthManager

/** SyncCache is RefreshState: it fetches with [source] and refetches when [id] says the value is due. */
fun <R> SyncCache(
    source: suspend () -> R,
    id: (TimedEntity<R>) -> Long,
    scope: CoroutineScope,
    passiveInvalidator: ActivityLifecycleTracker,
): RefreshState<R> = RefreshState(source, id, scope, passiveInvalidator)
