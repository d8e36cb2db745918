/*
 * Serves as GameSource's transformLatest block: for each new sign-in value that differs from the
 * stored one, it clears the cache and requests a reload, then forwards the cache's flow.
 */
package app.feed

import app.emoji.FormEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class UpdateFlowHandler(
    private val state: GameSource,
) : suspend (FlowCollector<Any?>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, signedIn: Boolean) {
        // a changed sign-in state drops the cached data
        if (state.signedIn != signedIn) {
            state.cache.latest.set(null)
            state.cache.requests.tryEmit(FormEvent)
            state.signedIn = signedIn
        }

        // Suspends while the cache flow runs; transformLatest cancels this when the next sign-in
        // value arrives.
        collector.emitAll(state.cache.flow)
    }
}
