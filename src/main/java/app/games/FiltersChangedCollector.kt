package app.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class FiltersChangedCollector(
  private val flow: SharedFlow<Any?>,
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // kind 3 takes the updater's default branch: every emission clears the selections and scrolls
    // both grids back to their first card.
    flow.collect(DetailsUpdater(fragment, 3))
  }
}
