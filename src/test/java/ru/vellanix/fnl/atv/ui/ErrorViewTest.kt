/*
 * Builds ErrorView under the app's theme and feeds it ErrorDescriptors. A retryable descriptor,
 * set through setErrorDescriptor, must show its title and text, label the button with the retry
 * string, and pass button clicks to the listener. A descriptor whose last flag is false, set
 * through the property, must label the button with the close string instead.
 */
package ru.vellanix.fnl.atv.ui

import android.view.ContextThemeWrapper
import android.widget.TextView
import app.errors.ErrorDescriptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.vellanix.fnl.atv.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorViewTest {

    /**
     * Wraps the bare Application in AppTheme, so the view is built under the app's theme rather
     * than the Application's own.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun showsTheDescriptorAndItsButtonCallsTheListener() {
        val view = ErrorView(context)
        var clicks = 0
        view.setOnButtonClickListener { clicks++ }

        // The final true marks the descriptor as retryable, which the retry label checked below
        // depends on.
        view.setErrorDescriptor(ErrorDescriptor(ErrorDescriptor.Kind.Error, "No connection", "Check the network", true))

        assertEquals("No connection", view.findViewById<TextView>(R.id.error_title)!!.text.toString())
        assertEquals("Check the network", view.findViewById<TextView>(R.id.text)!!.text.toString())
        val button = view.findViewById<TextView>(R.id.error_button)!!
        assertEquals(context.getString(R.string.button_retry), button.text.toString())
        button.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun descriptorThatCannotBeRetriedOffersClose() {
        val view = ErrorView(context)

        // Set through the property rather than the setter, with a null text and false for
        // retrying.
        view.errorDescriptor = ErrorDescriptor(ErrorDescriptor.Kind.Warning, "Not found", null, false)

        assertEquals(context.getString(R.string.button_close), view.findViewById<TextView>(R.id.error_button)!!.text.toString())
    }
}
