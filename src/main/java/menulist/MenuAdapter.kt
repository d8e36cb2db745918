/*
 * Keeps the item list, the selected position and the expanded flag that every bind reads. A change
 * of expanded becomes a payload rebind that only shows or hides titles, while setItems triggers a
 * full rebind. getItemViewType is not overridden, so viewType is always 0 and the first presenter
 * creates every row.
 */
package menulist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import menu.MenuPayloads
import menupresenter.MenuItemPresenter

/**
 * Rows of the side menu. The presenters create and bind the rows; a row click reports its item.
 */
class MenuAdapter(
    private val presenters: List<MenuItemPresenter>
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    var items: List<MenuItem> = emptyList()
        private set

    private var selectedPosition = 0

    var expanded: Boolean = false
        set(value) {
            // Setting the same value is a no-op, so no rows are rebound needlessly.
            if (value == field) return
            field = value
            if (items.isNotEmpty()) {
                // The ACTIVE payload sends each row down the short path of the payload
                // onBindViewHolder, which leaves icon, title text and activation as they are.
                notifyItemRangeChanged(0, items.size, MenuPayloads.ACTIVE)
            }
        }

    var onMenuItemClickListener: ((MenuItem) -> Unit)? = null

    /**
     * selectedPosition is not checked against items; one outside items.indices activates no row.
     */
    fun setItems(selectedPosition: Int, items: List<MenuItem>) {
        this.selectedPosition = selectedPosition
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val presenter = presenters[viewType]
        val holder = ViewHolder(presenter.onCreateView(parent), presenter)
        holder.itemView.setOnClickListener {
            // A row that is being removed has no position and reports nothing.
            val position = holder.bindingAdapterPosition
            if (position in items.indices) {
                onMenuItemClickListener?.invoke(items[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // Only a non-empty list made entirely of ACTIVE takes the short path, so [ACTIVE, ACTIVE]
        // from two quick toggles still does, while an empty list or any other payload gets a full
        // bind.
        if (payloads.isNotEmpty() && payloads.all { it == MenuPayloads.ACTIVE }) {
            holder.presenter.onExpandedChanged(holder.itemView, expanded)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Exactly the row whose position equals selectedPosition is bound as selected.
        holder.presenter.onBindView(holder.itemView, items[position], position == selectedPosition, expanded)
    }

    class ViewHolder(itemView: View, val presenter: MenuItemPresenter) : RecyclerView.ViewHolder(itemView)
}
