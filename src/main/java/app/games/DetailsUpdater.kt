/*
 * Applies each flow emission to GamesFragment's views, with one updater instance per kind. Filter
 * states set the league button's label and icon and enable or disable the filter and reset
 * buttons. Item lists are submitted to the matching adapter, restore the remembered selection, and
 * show or hide the header and grid. The reset kind clears both remembered ids and queues the
 * fragment's pendingTask on the root view. Restoring selection relies on the ids that
 * ChildSelectionListener stores matching ListItem.id().
 */
package app.games

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.list.ListItem
import app.model.League
import kotlinx.coroutines.flow.FlowCollector
import ru.vellanix.fnl.atv.R

/**
 * kind 0 takes a GamesFiltersState, 1 and 2 the unfinished and finished item lists, and any other
 * kind clears the selections and scrolls both grids back to their first card. value must match
 * its kind's cast.
 */
class DetailsUpdater(
  private val fragment: GamesFragment,
  private val kind: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val filtersState = value as GamesFiltersState
        val gamesFragment = fragment
        // A null league maps to 0 for both resources, so the button gets null text and icon id 0.
        val leagueNameResId = when (filtersState.league) {
          League.PARI -> R.string.league_pari
          League.LEON_A -> R.string.league_leon_a
          League.LEON_B -> R.string.league_leon_b
          null -> 0
        }
        val leagueIconResId = when (filtersState.league) {
          League.PARI -> R.drawable.league_button_pari
          League.LEON_A -> R.drawable.league_button_leon_a
          League.LEON_B -> R.drawable.league_button_leon_b
          null -> 0
        }
        val binding = gamesFragment.binding!!
        // Checking for 0 first keeps getString from being called with a resource id of 0.
        val leagueName: String? = if (leagueNameResId == 0) null else gamesFragment.getString(leagueNameResId)
        binding.leagueButton.setText(leagueName)
        binding.leagueButton.setIconResId(leagueIconResId)

        binding.firstFilterButton.text = filtersState.season
        binding.firstFilterButton.isEnabled = filtersState.isSeasonSelectionAvailable

        binding.secondFilterButton.text = filtersState.team
        binding.secondFilterButton.isEnabled = filtersState.isTeamSelectionAvailable

        binding.actionButton.isEnabled = filtersState.isFiltersResettable

      }

      1 -> {
        val itemList = value as List<ListItem>
        val gamesFragment = fragment
        val unfinishedLayout = gamesFragment.binding!!.unfinishedHeader
        val unfinishedRecycler = gamesFragment.binding!!.unfinishedGrid

        val previousId = gamesFragment.selectedUnfinishedItemId
        val wasEmpty = gamesFragment.unfinishedAdapter.items.isEmpty()
        gamesFragment.unfinishedAdapter.submitItems(itemList)
        // The saved id is restored only when the adapter was empty before this submit, such as the
        // first list after the view is rebuilt. Later submissions leave the grid's own selection
        // alone. For example, with previousId 42 and the list [10, 42, 7], position 1 is selected;
        // if 42 is absent, nothing is selected.
        if (wasEmpty && previousId != RecyclerView.NO_ID) {
          val selectedIndex = itemList.indexOfFirst { it.id() == previousId }
          if (selectedIndex > -1) {
            unfinishedRecycler.setSelectedPosition(selectedIndex)
          }
        }

        // The header and grid hide together when the list is empty.
        val newVisibility = if (itemList.isEmpty()) View.GONE else View.VISIBLE
        // Comparing with the current visibility avoids setting both views again on every emission
        // with the same emptiness.
        if (unfinishedLayout.visibility != newVisibility) {
          unfinishedLayout.visibility = newVisibility
          unfinishedRecycler.visibility = newVisibility
        }

      }

      2 -> {
        val itemList = value as List<ListItem>
        val gamesFragment = fragment
        val finishedLayout = gamesFragment.binding!!.finishedHeader
        val finishedRecycler = gamesFragment.binding!!.finishedGrid

        val previousId = gamesFragment.selectedFinishedItemId
        val wasEmpty = gamesFragment.finishedAdapter.items.isEmpty()
        gamesFragment.finishedAdapter.submitItems(itemList)
        // Same one-time restore as the unfinished grid, using the finished grid's remembered id.
        if (wasEmpty && previousId != RecyclerView.NO_ID) {
          val selectedIndex = itemList.indexOfFirst { it.id() == previousId }
          if (selectedIndex > -1) {
            finishedRecycler.setSelectedPosition(selectedIndex)
          }
        }

        val newVisibility = if (itemList.isEmpty()) View.GONE else View.VISIBLE
        if (finishedLayout.visibility != newVisibility) {
          finishedLayout.visibility = newVisibility
          finishedRecycler.visibility = newVisibility
        }

      }

      else -> {
        val gamesFragment = fragment
        // Clearing both ids means the next submit into an empty adapter has no old id to restore.
        gamesFragment.selectedFinishedItemId = RecyclerView.NO_ID
        gamesFragment.selectedUnfinishedItemId = RecyclerView.NO_ID

        val baseLayout = gamesFragment.binding!!.root
        val pendingTask = gamesFragment.pendingTask
        // Removing the pending runnable before posting keeps at most one scroll queued.
        baseLayout.removeCallbacks(pendingTask)

        // Posting defers the task to the root view's message queue, so it runs after this emission
        // returns.
        gamesFragment.binding!!.root.post(pendingTask)

      }
    }
  }
}
