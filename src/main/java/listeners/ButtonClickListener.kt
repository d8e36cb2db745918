package listeners

import android.view.View
import app.banner.BannerCarousel

/**
 * Kind 15: the carousel's play button was clicked; the banner on screen goes to the carousel's
 * play listener.
 */
class ButtonClickListener(private val kind: Int, private val carousel: BannerCarousel) : View.OnClickListener {

    override fun onClick(v: View?) {
        val banner = carousel.banners.getOrNull(carousel.binding.pager.currentItem) ?: return
        carousel.onPlayClickListener?.invoke(banner)
    }
}
