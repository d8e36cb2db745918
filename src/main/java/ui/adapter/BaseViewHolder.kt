package ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the app's view holders. The adapters call the recycled hook when a holder is
 * recycled; listener is what the holder's click listener reports to.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var listener: ((BaseViewHolder) -> Any?)? = null

    open fun onRecycled() {}

    fun position(): Int = bindingAdapterPosition
}
