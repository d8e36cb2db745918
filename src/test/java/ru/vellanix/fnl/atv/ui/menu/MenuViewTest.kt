/*
 * Places a MenuView with two items into a bare Activity that has the app's theme. It checks that
 * the collapsed grid keeps focus from its rows. It also checks that after expanding, and after 400
 * ms of looper time, a row shows its title, takes focus, and reports a click with its item.
 */
package ru.vellanix.fnl.atv.ui.menu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridView
import menulist.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuViewTest {

    private val items = listOf(
        MenuItem(1, R.string.games_title, R.drawable.game),
        MenuItem(2, R.string.profile_logout, R.drawable.finals),
    )

    @Test
    fun expandedMenuShowsTitlesLetsRowsTakeFocusAndReportsClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before MenuView is constructed, so the view is built with the app's
        // styles.
        activity.setTheme(R.style.AppTheme)
        val menu = MenuView(activity, null)
        activity.setContentView(menu)
        menu.items = items
        var clicked: MenuItem? = null
        menu.setOnMenuItemClickListener { clicked = it }
        // Runs posted layout work, so the grid has rows before they are inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val grid = menu.findViewById<VerticalGridView>(R.id.grid_view)!!
        // Collapsed, the grid blocks its descendants, so no row can take focus.
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, grid.descendantFocusability)

        menu.expanded = true
        // The rows switch after the 350 ms background transition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, grid.descendantFocusability)
        // The second row stands for items[1], which the click must report.
        val row = grid.getChildAt(1)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.menu_item_title)!!.visibility)
        assertTrue(row.requestFocus())

        row.performClick()
        assertEquals(items[1], clicked)
    }
}
