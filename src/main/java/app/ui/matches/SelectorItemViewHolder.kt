/*
 * Row holder that makes its own IconTextView at full width and content height, clicked through an
 * ItemClickListener.
 */
package app.ui.matches

import app.toast.IconTextView
import ui.adapter.BaseViewHolder

import android.view.ViewGroup

class SelectorItemViewHolder(parent: ViewGroup) : BaseViewHolder(IconTextView(parent.context)) {
    /**
     * The cast always holds because the constructor passes an IconTextView.
     */
    val view = itemView as IconTextView

    init {
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        view.setOnClickListener(ItemClickListener(this))
    }

    override fun onRecycled() {
        listener = null
    }
}
