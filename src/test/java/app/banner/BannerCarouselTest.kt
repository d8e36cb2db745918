/*
 * Checks that a BannerCarousel in a plain activity starts on the first of three banners and, with
 * the main looper's paused clock advanced 7 s at a time, moves to pages 1 and 2 and then back to
 * 0.
 */
package app.banner

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class BannerCarouselTest {

    @Test
    fun advancesEverySevenSecondsAndWraps() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val carousel = BannerCarousel(activity)
        activity.setContentView(carousel)
        val looper = shadowOf(Looper.getMainLooper())
        carousel.banners = listOf(
            BannerItem(1, null, "first", "a"),
            BannerItem(2, null, "second", "b"),
            BannerItem(3, null, "third", "c"),
        )
        looper.idle()
        assertEquals(0, carousel.binding.pager.currentItem)

        // Each step moves the looper clock on by 7000 ms and records the page shown then. Three
        // steps over three banners wrap to the start, so the title shows the first banner's again.
        val pages = (1..3).map {
            looper.idleFor(Duration.ofMillis(7000))
            carousel.binding.pager.currentItem
        }
        assertEquals(listOf(1, 2, 0), pages)
        assertEquals("first", carousel.binding.bannerTitle.text.toString())
    }
}
