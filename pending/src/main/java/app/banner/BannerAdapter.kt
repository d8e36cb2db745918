package app.banner

import ui.adapter.DiffAdapter
import android.view.ViewGroup
import app.image.ImageRequestBuilder
import app.image.ImageViews
import imageloader.ImageLoaderEngine
import imageloader.ImageLoaderProvider
import recycler.BaseViewHolder

class BannerAdapter : DiffAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BannerViewHolder(parent)
    }

    /**
     * Each item must be a BannerItem or the cast throws; the stable id is BannerItem.id.
     */
    override fun getItemId(position: Int): Long {
        return (items[position] as BannerItem).id
    }

    /**
     * Identity is the id alone, so a banner with new image or text but the same id is the same
     * item.
     */
    override fun areItemsSame(first: Any, second: Any): Boolean {
        second as BannerItem
        return (first as BannerItem).id == second.id
    }

    override fun bindItem(holder: BaseViewHolder, item: Any) {
        val viewHolder = holder as BannerViewHolder
        val banner = item as BannerItem

        val view = viewHolder.imageView
        val loader = ImageLoaderProvider.get(view.getContext())
        val builder = ImageRequestBuilder(view.getContext())
        builder.url = banner.imageUrl
        ImageViews.bind(builder, view)
        val request = builder.build()
        (loader as ImageLoaderEngine).load(request)
    }
}
