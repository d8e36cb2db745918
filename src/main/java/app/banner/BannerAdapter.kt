/*
 * Supplies banner pages to the pager, loading each banner's image into its holder's view with
 * Coil's shared loader.
 */
package app.banner

import ui.adapter.DiffAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import ui.adapter.BaseViewHolder

class BannerAdapter : DiffAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BannerViewHolder(parent)
    }

    override fun getItemId(position: Int): Long {
        // Every entry in items must be a BannerItem, or this cast fails; the banner id doubles as
        // the item id.
        return (items[position] as BannerItem).id
    }

    override fun areItemsSame(first: Any, second: Any): Boolean {
        second as BannerItem
        // Banners with equal ids count as the same item even if image or text differ.
        return (first as BannerItem).id == second.id
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as BannerViewHolder
        val banner = item as BannerItem

        val view = viewHolder.imageView
        val loader = SingletonImageLoader.get(view.getContext())
        val builder = ImageRequest.Builder(view.getContext())
        builder.data(banner.imageUrl)
        builder.target(view)
        val request = builder.build()
        // enqueue returns at once, and the image is set on the view asynchronously.
        loader.enqueue(request)
    }
}
