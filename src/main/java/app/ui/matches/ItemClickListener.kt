package app.ui.matches

import android.view.View

/**
 * Reports a click on a selector row to what its holder keeps; a recycled holder keeps nothing.
 */
class ItemClickListener(
    private val holder: SelectorItemViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener?.invoke(holder)
    }
}
