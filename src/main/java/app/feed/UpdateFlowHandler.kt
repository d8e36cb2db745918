package app.feed

import app.emoji.FormEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class UpdateFlowHandler(
    private val value: UserSyncState,
) : suspend (FlowCollector<Any?>, Boolean) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Any?>, p2: Boolean) {
        val state = value
        val collector = p1

        // a changed sign-in state drops the cached data
        if (state.signedIn != p2) {
            state.cacheState.cachedValue.set(null)
            state.cacheState.invalidations.tryEmit(FormEvent)
            state.signedIn = p2
        }

        // Runs until transformLatest cancels it for a new sign-in value.
        collector.emitAll(state.cacheState.flow)
    }
}
