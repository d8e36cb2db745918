package app.ui.listener

import android.view.View
import ui.adapter.BaseViewHolder

/**
 * Reports a click on a card to its holder's listener. kind tells the card types apart (10 title
 * and icon, 12 logo and title); both report the same way.
 */
class ClickListener(
    private val kind: Int,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener?.invoke(holder)
    }
}
