/*
 * Turns Leanback selection callbacks into remembered selections. The games grids store the focused
 * item's stable id on GamesFragment, collection rows store it in the league adapter keyed by
 * collection id, and the selector stores it on its fragment. The menu instead passes the item to
 * its listener. Ids are read from the adapters when the callback fires, so they outlast later list
 * resubmissions that restore focus by id.
 */
package app.games

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.home.CollectionViewHolder
import app.home.LeagueAdapter
import app.ui.matches.SelectorFragment
import ru.vellanix.fnl.atv.ui.menu.MenuView

/**
 * Routes a selection callback by kind: 0 games grids, 2 collection rows, 3
 * selector, anything else the menu. target must have the type its kind casts to, or the cast
 * throws.
 */
class ChildSelectionListener(
  private val kind: Int,
  private val target: Any,
) : OnChildViewHolderSelectedListener() {
  override fun onChildViewHolderSelected(
    parent: RecyclerView,
    child: RecyclerView.ViewHolder?,
    position: Int,
    subposition: Int,
  ) {
    when (kind) {
      0 -> {
        // Position -1 arrives when nothing is selected; it is skipped so the last stored id is
        // kept.
        if (position > -1) {
          val gamesFragment = target as GamesFragment
          val binding = gamesFragment.binding!!
          // Any grid other than unfinishedGrid is treated as the finished grid.
          if (parent == binding.unfinishedGrid) {
            gamesFragment.selectedUnfinishedItemId = gamesFragment.unfinishedAdapter.getItemId(position)
          } else {
            gamesFragment.selectedFinishedItemId = gamesFragment.finishedAdapter.getItemId(position)
          }
        }
      }

      2 -> {
        val collectionViewHolder = target as CollectionViewHolder
        val collection = collectionViewHolder.item ?: return
        val league = collectionViewHolder.adapterLink ?: return

        // Bounds are checked against collection.items because the position indexes that list
        // directly.
        if (position < 0 || position >= collection.items.size) return
        val collectionItem = collection.items[position]
        // Items of viewType 4 are not recorded, so the collection keeps its previously stored id.
        if (collectionItem.viewType == 4) return

        (league.adapter as LeagueAdapter).selectedItemIds.put(collection.id, collectionItem.id())
      }

      3 -> {
        if (position < 0) return

        val selectorFragment = target as SelectorFragment
        if (position >= selectorFragment.adapter.items.size) return
        selectorFragment.selectedId = selectorFragment.adapter.getItemId(position)
      }

      else -> {
        val menuView = target as MenuView
        val listener = menuView.onMenuItemSelectedListener
        // Reselecting the current position is ignored: with selectedPosition 2, a callback for
        // position 2 does not fire the listener.
        if (listener == null || position == menuView.selectedPosition || position < 0 || position >= menuView.items.size) return
        listener.invoke(menuView.items[position])
      }
    }
  }
}
