/*
 * Serves two kinds of list from one DiffAdapter subclass, switching on the constructor's mode.
 * Mode 0 binds SelectorItem rows into SelectorItemViewHolder, and other modes bind ListItem rows
 * whose viewType picks one of five holders. Item ids, view types, holder creation, recycling, diff
 * identity and binding all branch on mode, so submitted items must match it. Clicks from selector,
 * ImageInfo and MatchCard rows go through one DispatchLambda, built once per adapter. TitleIcon
 * and LogoTitle rows get their own ClickListener when they are created.
 */
package app.ui.matches

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.image.DispatchLambda
import app.model.list.GameListItem
import app.model.list.ListItem
import app.model.list.VideoListItem
import app.model.state.LogoTitleView
import app.model.state.TitleIconView
import app.ui.adapter.AdapterHolder
import ui.adapter.DiffAdapter
import app.ui.holder.ImageInfoHolder
import app.ui.holder.LoadingHolder
import app.ui.holder.LogoTitleHolder
import app.ui.holder.MatchCardHolder
import app.ui.holder.TitleIconHolder
import app.ui.listener.ClickListener

import ru.vellanix.fnl.atv.R

/**
 * Адаптер для списка карточек матчей и для списка кнопок выбора элементов (в [SelectorItem]).
 */
class ContentAdapter(val mode: Int) : DiffAdapter() {

  /**
   * A selector's adapter: mode 0.
   */
  constructor() : this(0)

  // Mode 0 shows selector items, mode 1 shows content list items.
  val clickListener: Function1<*, *> = if (mode == 1) {
    // Built once in the property initializer, so every holder bound by this adapter shares this
    // one listener instance.
    DispatchLambda(10, this)
  } else DispatchLambda(5, this)

  /**
   * Stored untyped so a handler for either mode fits; callers read it through onItemClick.
   */
  var selectionHandler: Function1<*, *>? = null

  /**
   * The handler called with the clicked item; it must accept the items of this adapter's mode.
   */
  @Suppress("UNCHECKED_CAST")
  val onItemClick: Function1<Any?, Any?>?
    get() = selectionHandler as Function1<Any?, Any?>?

  init {
    // Init blocks run after the property initializers declared above them, so clickListener
    // already exists here.
    initialize()
  }

  /**
   * Uses the same id source as areItemsSame, so row identity agrees between ids and diffing.
   */
  override fun getItemId(position: Int): Long {
    return when (mode) {
      0 -> (items[position] as SelectorItem).id
      else -> (items[position] as ListItem).id()
    }
  }

  /**
   * Only mode 1 asks the item for its viewType, which must be 0 to 4 for onCreateViewHolder; other
   * modes use the base class's type.
   */
  override fun getItemViewType(position: Int): Int {
    return when (mode) {
      1 -> (items[position]!! as ListItem).viewType
      else -> super.getItemViewType(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // this.mode is the adapter mode; the viewType parameter is the row type, and an unknown
    // row type throws AssertionError.
    return when (this.mode) {
      0 -> SelectorItemViewHolder(parent)
      else -> when (viewType) {
        0 -> ImageInfoHolder(parent)
        1 -> MatchCardHolder(parent)
        2 -> {
          // These rows build their view in code and attach their click listener at creation rather
          // than in bindItem.
          val view = TitleIconView(parent.context)
          val holder = TitleIconHolder(view)
          view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          view.setOnClickListener(ClickListener(10, holder))
          holder
        }

        3 -> {
          val view = LogoTitleView(parent.context)
          val holder = LogoTitleHolder(view)
          // Width wraps the content, and the height comes from the v2_logo_title_item_height
          // dimension.
          view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            view.resources.getDimensionPixelSize(R.dimen.v2_logo_title_item_height)
          )
          view.setOnClickListener(ClickListener(12, holder))
          holder
        }

        // Inflating with attachToRoot false leaves attaching the view to RecyclerView.
        4 -> LoadingHolder(
          LayoutInflater.from(parent.context).inflate(
            R.layout.v2_adapter_loading_item, parent, false
          )
        )

        else -> throw AssertionError()
      }
    }
  }

  /**
   * Selector holders drop their reference to the shared listener on recycle; list holders delegate
   * to AdapterHolder.onRecycled.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    when (mode) {
      0 -> (holder as SelectorItemViewHolder).listener = null
      else -> (holder as AdapterHolder<*>).onRecycled()
    }
  }

  /**
   * Rows count as the same item when their ids match, whatever their other fields.
   */
  override fun areItemsSame(oldItem: Any, newItem: Any): Boolean {
    return when (mode) {
      0 -> (oldItem as SelectorItem).id == (newItem as SelectorItem).id
      else -> (oldItem as ListItem).id() == (newItem as ListItem).id()
    }
  }

  override fun bindItem(viewHolder: RecyclerView.ViewHolder, item: Any) {
    when (mode) {
      0 -> {
        viewHolder as SelectorItemViewHolder
        item as SelectorItem

        // The cast holds because the initializer always builds a DispatchLambda.
        val listener = clickListener as DispatchLambda
        viewHolder.view.apply {
          text = item.title
          iconResId = item.iconResId
        }
        viewHolder.listener = listener
      }

      else -> {
        viewHolder as AdapterHolder<*>
        item!! as ListItem

        val listener = clickListener!! as DispatchLambda

        // Branches go by holder class: LoadingHolder matches none and gets no data or listener,
        // while LogoTitle and TitleIcon holders throw if bound here.
        when (viewHolder) {
          is ImageInfoHolder -> {
            val item = item as VideoListItem
            viewHolder.view.apply {
              this.title = item.title
              this.subtitle = item.subtitle
              this.imageUrl = item.imageUrl
              this.league = item.league
            }
            viewHolder.listener = listener
          }

          is MatchCardHolder -> {
            val item = item as GameListItem
            viewHolder.view.apply {
              this.status = item.status
              this.league = item.league
              this.teamATitle = item.teamATitle
              this.teamALogoUrl = item.teamALogoUrl
              this.teamBTitle = item.teamBTitle
              this.teamBLogoUrl = item.teamBLogoUrl
              this.infoBlockTitle = item.infoBlockTitle
              this.infoBlockSubtitle = item.infoBlockSubtitle
            }
            viewHolder.listener = listener
          }

          is LogoTitleHolder -> throw ClassCastException()

          is TitleIconHolder -> throw ClassCastException()
        }
      }
    }
  }
}
