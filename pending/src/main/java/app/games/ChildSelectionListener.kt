package app.games

import androidx.leanback.widget.A_2
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.picker.DatePicker
import androidx.recyclerview.widget.RecyclerView
import app.home.CollectionViewHolder
import app.home.LeagueAdapter
import app.ui.matches.SelectorFragment
import ru.vellanix.fnl.atv.ui.menu.MenuView

/**
 * Routes a selection callback by kind: 0 games grids, 1 date picker columns, 2 collection rows, 3
 * selector, anything else the menu. target must have the type its kind casts to, or the cast
 * throws.
 */
class ChildSelectionListener(
  private val kind: Int,
  private val target: Any,
) : A_2() {
  override fun a(
    parent: RecyclerView,
    child: RecyclerView.ViewHolder?,
    position: Int,
  ) {
    when (kind) {
      0 -> {
        // -1 means no selected position, so the stored id is left as it was.
        if (position > -1) {
          val gamesFragment = target as GamesFragment
          val binding = gamesFragment.binding!!
          // Any parent other than the unfinished grid is treated as the finished grid.
          if (parent == binding.unfinishedGrid) {
            gamesFragment.selectedUnfinishedItemId = gamesFragment.unfinishedAdapter.getItemId(position)
          } else {
            gamesFragment.selectedFinishedItemId = gamesFragment.finishedAdapter.getItemId(position)
          }
        }
      }

      1 -> {
        val monthView = parent as VerticalGridView
        val datePicker = target as DatePicker
        val index = datePicker.b.indexOf(monthView)
        datePicker.d(index)

        if (child != null) {
          val firstValue = datePicker.c[index]!!.b + position
          // B is reset to A before the add, so repeated callbacks apply each change to A and don't
          // stack.
          datePicker.B.timeInMillis = datePicker.A.timeInMillis
          val secondValue = datePicker.c[index]!!.a
          // E.g. c[index].b = 1, position = 4, c[index].a = 3 gives 5 - 3 = 2.
          val changeAmount = firstValue - secondValue

          // Calendar fields: 5 = day of month, 2 = month, 1 = year
          if (index == datePicker.u) {
            datePicker.B.add(5, changeAmount)
          } else if (index == datePicker.t) {
            datePicker.B.add(2, changeAmount)
          } else if (index == datePicker.v) {
            datePicker.B.add(1, changeAmount)
          } else {
            throw IllegalArgumentException()
          }
          datePicker.h(
            datePicker.B.get(1),
            datePicker.B.get(2),
            datePicker.B.get(5),
          )
        }
      }

      2 -> {
        val collectionViewHolder = target as CollectionViewHolder
        val collection = collectionViewHolder.collection ?: return
        val league = collectionViewHolder.host ?: return

        // The position can fall outside collection.items, so it is bounds-checked before indexing.
        if (position < 0 || position >= collection.items.size) return
        val collectionItem = collection.items[position]
        // Type 4 items are never stored, so the last stored id for this collection stays.
        if (collectionItem.type == 4) return

        (league.owner as LeagueAdapter).selectedItemIds.put(collection.id, collectionItem.itemId())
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
        // Reselecting the current position, or having no listener, fires nothing.
        if (listener == null || position == menuView.selectedPosition || position < 0 || position >= menuView.items.size) return
        listener.invoke(menuView.items[position])
      }
    }
  }
}
