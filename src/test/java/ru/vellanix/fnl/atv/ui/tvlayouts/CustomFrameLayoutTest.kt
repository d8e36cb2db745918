/*
 * Lays out two buttons, one 300 px below the other, in a CustomFrameLayout. It then attaches a
 * FocusDispatcher that records each direction it is asked about and always returns null. The test
 * checks that focusSearch consults the dispatcher exactly once and, getting null, still finds the
 * lower button by the normal downward search.
 */
package ru.vellanix.fnl.atv.ui.tvlayouts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import focus.FocusDispatcher
import focus.FocusInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomFrameLayoutTest {

    @Test
    fun focusSearchGoesToTheDispatcherAndFallsBackWhenItFindsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = CustomFrameLayout(activity, null)
        val top = Button(activity)
        val bottom = Button(activity)
        layout.addView(top, FrameLayout.LayoutParams(200, 100))
        // topMargin 300 puts the second 100 px tall button well below the first, so a downward
        // search from the top one has a clear target.
        layout.addView(bottom, FrameLayout.LayoutParams(200, 100).apply { topMargin = 300 })
        activity.setContentView(layout)
        // Idling runs layout, giving the buttons positions for the geometric search.
        shadowOf(Looper.getMainLooper()).idle()

        val asked = mutableListOf<Int>()
        layout.setFocusDispatcher(object : FocusDispatcher {
            override fun dispatchFocusSearch(direction: Int, focused: View?, host: FocusInterceptor): View? {
                asked += direction
                // Returning null gives the layout nothing to use, which forces the fallback path.
                return null
            }
        })

        assertSame(bottom, layout.focusSearch(top, View.FOCUS_DOWN))
        assertEquals(listOf(View.FOCUS_DOWN), asked)
    }
}
