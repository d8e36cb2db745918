package app.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * Feeds unfinished items into the kind 1 updater. It runs until cancelled.
 */
class UnfinishedItemsCollector(
  private val flow: SharedFlow<Any?>,
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    flow.collect(DetailsUpdater(fragment, 1))
  }
}
