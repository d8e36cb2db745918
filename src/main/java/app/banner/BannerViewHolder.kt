/*
 * Holder whose item view is a plain ImageView made in code, exposed as imageView for BannerAdapter
 * to load into.
 */
package app.banner

import ui.adapter.BaseViewHolder
import android.view.ViewGroup
import android.widget.ImageView

class BannerViewHolder(parent: ViewGroup) : BaseViewHolder(ImageView(parent.getContext())) {
    @JvmField
    val imageView = itemView as ImageView

    init {
        // Each banner image fills its page, center-cropped.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
