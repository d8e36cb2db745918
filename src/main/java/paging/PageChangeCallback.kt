package paging

import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerCarousel

/**
 * Shows the texts and the dot of the banner paged to, and starts the wait for the next page anew.
 */
class PageChangeCallback(private val carousel: BannerCarousel) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        carousel.showBannerText(carousel.banners.getOrNull(position))
        carousel.binding.pageIndicator.setSelection(position)
        carousel.scheduleAutoScroll()
    }
}
