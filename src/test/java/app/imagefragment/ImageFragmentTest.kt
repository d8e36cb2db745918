package app.imagefragment

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity
import stub.api.StubServer

@RunWith(RobolectricTestRunner::class)
class ImageFragmentTest {

    @After
    fun stopServer() {
        StubServer.stop()
    }

    @Test
    fun opensInTheRootActivityThroughItsFragmentComponent() {
        System.setProperty(StubServer.BASE_URL_PROPERTY, StubServer.start())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val fragment = ImageFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.subtitle, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fragment.isResumed)
        assertTrue(fragment.generatedComponent() is ImageFragmentInjector)
        assertNotNull(fragment._binding!!.logoView)
    }
}
