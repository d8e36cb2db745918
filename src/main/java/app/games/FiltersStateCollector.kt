/*
 * Suspends until its scope is cancelled, passing every filter state to DetailsUpdater kind 0 for
 * the filter buttons.
 */
package app.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class FiltersStateCollector(
  private val flow: SharedFlow<Any?>,
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    flow.collect(DetailsUpdater(fragment, 0))
  }
}
