package app.details

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.fragment.FragmentType
import android.os.Parcelable
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.vellanix.fnl.atv.screens.root.RootActivity
import stub.api.StubServer

/**
 * Starts the app the way a TV does, against the stand-in API server, and opens the details screens
 * through the app's own router.
 */
object DetailsScreens {

    /** One stand-in server for all tests; its address is the app's API base URL setting. */
    val baseUrl: String by lazy { StubServer.start() }

    fun launch(): RootActivity {
        System.setProperty(StubServer.BASE_URL_PROPERTY, baseUrl)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun RootActivity.open(type: FragmentType, params: Parcelable) {
        router.navigate(type, params, false)
        idle()
    }

    /** Signs the stand-in's first user in. */
    fun RootActivity.signIn() {
        val authManager = activityComponent().singletonComponent.authManager
        runBlocking { authManager.authorize("+79990000001", "secret1") }
        idle()
    }

    inline fun <reified F : Fragment> RootActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isResumed }

    /** Runs the main looper until [value] gives a result; the app's network calls run meanwhile. */
    fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    val View.shown: Boolean
        get() = visibility == View.VISIBLE
}
