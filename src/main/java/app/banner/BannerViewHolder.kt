package app.banner

import ui.adapter.BaseViewHolder
import android.view.ViewGroup
import android.widget.ImageView

class BannerViewHolder(parent: ViewGroup) : BaseViewHolder(ImageView(parent.getContext())) {
    @JvmField
    val imageView = itemView as ImageView

    init {
        // -1 is MATCH_PARENT: each banner image fills its page, center-cropped.
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
