/*
 * Covers the video details screen for video 501 and for an unknown id. Each test launches the root
 * activity, opens the screen through the router and waits until VideoDetailsFragment's state is
 * Content or ErrorState. The binding is nullable, hence the !! after each wait. Play routes to the
 * player when a user is signed in and to login otherwise.
 */
package app.details

import app.details.DetailsScreens.baseUrl
import app.details.DetailsScreens.launch
import app.details.DetailsScreens.open
import app.details.DetailsScreens.shown
import app.details.DetailsScreens.signIn
import app.details.DetailsScreens.waitFor
import app.fragment.FragmentType
import app.login.LoginFragment
import app.videodetails.Content
import app.videodetails.ErrorState
import app.videodetails.VideoDetailsFragment
import app.videodetails.VideoParameters
import app.webplayer.WebPlayerFragment
import app.webplayer.WebPlayerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.vellanix.fnl.atv.screens.root.RootActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class VideoDetailsScreenTest {

    private fun RootActivity.openVideo(id: Long): VideoDetailsFragment {
        open(FragmentType.VIDEO, VideoParameters(id))
        return waitFor("video $id") { shown<VideoDetailsFragment>()?.takeIf { it.state is Content } }
    }

    @Test
    fun videoShowsItsTextsAndPlay() {
        val activity = launch()
        activity.signIn()
        val b = activity.openVideo(501).binding!!
        assertEquals("Обзор 2 тура", b.titleView.text.toString())
        assertEquals("Все голы второго тура Первой лиги.", b.descriptionView.text.toString())
        assertEquals("Выпуск 2", b.episodeView.text.toString())
        // Only the date's shape is matched, two digits, two digits and four separated by dots, not
        // a particular day.
        assertTrue(b.dateView.text.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}")))
        assertTrue(b.playButton.shown)
        assertTrue(b.playButton.isFocused)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun videoShowsItsBackgroundAndLogo() {
        val b = launch().openVideo(501).binding!!
        // The let chain is non-null only when both backgroundView and logoView hold a drawable, so
        // waitFor loops until both images are in.
        waitFor("the images") { b.backgroundView.drawable?.let { b.logoView.drawable } }
    }

    @Test
    fun playSignedInOpensThePlayerWithTheVideoUrl() {
        val activity = launch()
        activity.signIn()
        activity.openVideo(501).binding!!.playButton.performClick()
        val player = waitFor("player") { activity.shown<WebPlayerFragment>() }
        val params = player.requireArguments().getParcelable<WebPlayerParameters>("params")!!
        // The URL is built on the server's base, so it is compared with baseUrl plus
        // watch/video/501.
        assertEquals(baseUrl + "watch/video/501", params.videoUrl)
    }

    @Test
    fun playSignedOutOpensLogin() {
        val activity = launch()
        activity.openVideo(501).binding!!.playButton.performClick()
        waitFor("login") { activity.shown<LoginFragment>() }
    }

    @Test
    fun unknownVideoShowsTheError() {
        val activity = launch()
        // Opened without openVideo, since an unknown id never reaches Content.
        activity.open(FragmentType.VIDEO, VideoParameters(999_999))
        val video = waitFor("error") { activity.shown<VideoDetailsFragment>()?.takeIf { it.state is ErrorState } }
        assertTrue(video.binding!!.errorView.shown)
    }
}
