/*
 * Suspends until its scope is cancelled, passing every finished-games list to DetailsUpdater kind
 * 2 for the finished grid.
 */
package app.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class FinishedItemsCollector(
  private val flow: SharedFlow<Any?>,
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    flow.collect(DetailsUpdater(fragment, 2))
  }
}
