/*
 * Checks ImageFragment placed in the activity's subtitle container. It loads an image from the
 * server path named by the fnl.palette.url system property and shows it as the background and the
 * logo. It also labels six text views with its palette swatches. Native graphics mode decodes the
 * image into real pixels, so the palette colours can be read. The property is cleared after each
 * test.
 */
package app.imagefragment

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.details.DetailsScreens.baseUrl
import app.details.DetailsScreens.launch
import app.details.DetailsScreens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.vellanix.fnl.atv.R

@RunWith(RobolectricTestRunner::class)
// As in the start: the host decodes images as a device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFragmentTest {

    @After
    fun clearSetting() {
        // Cleared so that later tests launching activities do not pick up this URL.
        System.clearProperty("fnl.palette.url")
    }

    @Test
    fun showsTheImageAndItsPaletteSwatches() {
        System.setProperty("fnl.palette.url", baseUrl + "upload/s4y_teams/293/BigImage/preview/Kuban.png")
        val activity = launch()
        val fragment = ImageFragment()
        // commitNow attaches the fragment at once, so its binding can be read right after.
        activity.supportFragmentManager.beginTransaction().replace(R.id.subtitle, fragment).commitNow()

        assertTrue(fragment.generatedComponent() is ImageFragmentInjector)
        val binding = fragment._binding!!
        // The background is a progress drawable until the image arrives.
        waitFor("the background") { binding.root.background.takeIf { it !is CircularProgressDrawable } }
        waitFor("the logo") { binding.logoView.drawable }
        waitFor("the swatches") { binding.timeView.text.takeIf { it.isNotEmpty() } }
        val labels: List<String> = listOf(binding.badgeView, binding.detailView, binding.subtitleView, binding.titleView, binding.dateView, binding.timeView)
            .map { view -> view.text.toString() }
        assertEquals(
            listOf("vibrant", "muted", "dark vibrant", "dark muted", "light vibrant", "light muted"),
            labels.map { label -> label.substringBefore(':') },
        )
        // Each of the image's six stripes is a swatch of its own, shown opaque on its label.
        labels.forEach { label -> assertTrue(label, label.matches(Regex(".+: #FF[0-9A-F]{6}"))) }
        // Six distinct hex values mean no two swatches share a colour.
        assertEquals(6, labels.map { label -> label.substringAfter('#') }.toSet().size)
    }
}
