/*
 * Shows the content state. It reveals the title and filter controls, hides the progress and error
 * views, and launches collectors for the filter state and both item lists in the given scope.
 * Headers and grids are left to the list collectors, which show them only when non-empty. Because
 * the collectors run in the caller's scope, they live until that scope is cancelled. Finally,
 * focus moves to the view remembered in initialFocusId.
 */
package app.games

import android.view.View
import app.focus.FocusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitCollector(
  private val fragment: GamesFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val gamesFragment = fragment

    val binding = gamesFragment.binding!!
    binding.titleView.visibility = View.VISIBLE
    gamesFragment.binding!!.leagueButton.visibility = View.VISIBLE
    gamesFragment.binding!!.firstFilterButton.visibility = View.VISIBLE
    gamesFragment.binding!!.secondFilterButton.visibility = View.VISIBLE
    gamesFragment.binding!!.actionButton.visibility = View.VISIBLE
    gamesFragment.binding!!.progressView.visibility = View.GONE

    gamesFragment.binding!!.errorView.errorDescriptor = null
    gamesFragment.binding!!.errorView.visibility = View.GONE

    val filtersState = gamesFragment.viewModel.filtersState
    scope.launch(block = FiltersStateCollector(filtersState, gamesFragment))

    val unfinishedItems = gamesFragment.viewModel.unfinishedItems
    scope.launch(block = UnfinishedItemsCollector(unfinishedItems, gamesFragment))

    val finishedItems = gamesFragment.viewModel.finishedItems
    scope.launch(block = FinishedItemsCollector(finishedItems, gamesFragment))

    // An initialFocusId of 0 means no focus target is remembered.
    if (gamesFragment.initialFocusId != 0) {
      val root = gamesFragment.binding!!.root
      val focusView = FocusHelper.findViewWithId(root, gamesFragment.initialFocusId)
      if (focusView != null && focusView.isFocusable) {
        focusView.requestFocus()
      }
    }
  }
}
