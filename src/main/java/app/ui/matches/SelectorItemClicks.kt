package app.ui.matches

import android.view.View
import ui.adapter.BaseViewHolder

/**
 * What a selector row's holder keeps to report its clicks to: the adapter's click dispatcher.
 */
typealias LeagueItemBinding = (BaseViewHolder) -> Any?

/**
 * Reports a click on a selector row to what its holder keeps; a recycled holder keeps nothing.
 */
class ItemClickListener(
    private val holder: SelectorItemViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.binding?.invoke(holder)
    }
}
