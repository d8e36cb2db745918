/*
 * Uses collectLatest, so each new page state cancels the previous renderer and the content
 * collectors it started.
 */
package app.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

class StateCollector(
  private val flow: SharedFlow<Any?>,
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    flow.collectLatest(StateRenderer(fragment))
  }
}
