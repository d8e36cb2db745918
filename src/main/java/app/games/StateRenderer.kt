/*
 * Renders one PageState and first stores it as the fragment's uiState. Content runs InitCollector
 * inside coroutineScope. Error and loading hide the controls and grids with INVISIBLE, which keeps
 * their layout space, and then show either the error view or the progress view, using GONE for
 * whichever is hidden.
 */
package app.games

import android.view.View
import app.binding.FragmentGamesBinding
import app.state.ErrorState
import app.state.PageState
import app.state.UiStateLoading
import kotlinx.coroutines.coroutineScope

class StateRenderer(
  private val fragment: GamesFragment,
) : suspend (Any?) -> Unit {
  override suspend fun invoke(state: Any?) {
    val gamesFragment = fragment
    val pageState = state as PageState
    gamesFragment.uiState = pageState
    when (pageState) {
      // This call suspends until cancelled, because the launched SharedFlow collectors never
      // complete; collectLatest cancels it when the next state arrives.
      UiStateLoading.Content -> coroutineScope(InitCollector(gamesFragment))
      is ErrorState -> {
        loadingVisibility(gamesFragment.binding!!, View.INVISIBLE)
        gamesFragment.binding!!.progressView.visibility = View.GONE
        gamesFragment.binding!!.errorView.errorDescriptor = pageState.errorDescriptor
        gamesFragment.binding!!.errorView.visibility = View.VISIBLE
      }

      UiStateLoading.Loading -> {
        loadingVisibility(gamesFragment.binding!!, View.INVISIBLE)
        gamesFragment.binding!!.progressView.visibility = View.VISIBLE
        gamesFragment.binding!!.errorView.errorDescriptor = null
        gamesFragment.binding!!.errorView.visibility = View.GONE
      }
    }
  }

  private fun loadingVisibility(b: FragmentGamesBinding, v: Int) {
    b.titleView.visibility = v
    b.leagueButton.visibility = v
    b.firstFilterButton.visibility = v
    b.secondFilterButton.visibility = v
    b.actionButton.visibility = v
    b.unfinishedHeader.visibility = v
    b.unfinishedGrid.visibility = v
    b.finishedHeader.visibility = v
    b.finishedGrid.visibility = v
  }
}
