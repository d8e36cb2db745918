/*
 * Drives an EditText set up like the login phone field. A PhoneFormatWatcher wraps a recording
 * TextWatcher and a CursorToEndOnFocusListener, and it is registered both as the text watcher and
 * as the focus listener. PhoneLengthFilter is appended to the field's filters, and the field is
 * seeded with "+7". The tests insert one character at a time at the selection end, so every
 * character passes through the filter and the watcher separately. They then check the raw text,
 * the drawn text rebuilt from TrailingTextSpans, and what the inner watcher heard.
 */
package app.phonefilter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import app.login.CursorToEndOnFocusListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The login form's phone field as LoginFragment sets it up: the "+7" prefix, PhoneFormatWatcher
 * and PhoneLengthFilter, fed one typed character at a time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneInputTest {

    /**
     * Every afterTextChanged text that reaches the wrapped watcher, so a test can check it still
     * hears each edit once the formatting has run.
     */
    private val afterChanges = mutableListOf<String>()

    private val field = EditText(RuntimeEnvironment.getApplication()).apply {
        val watcher = PhoneFormatWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                afterChanges += s.toString()
            }
        }, CursorToEndOnFocusListener())
        addTextChangedListener(watcher)
        onFocusChangeListener = watcher
        // The filter is appended rather than assigned alone, so the EditText's existing filters
        // stay in place.
        filters = filters + PhoneLengthFilter()
        // The watcher and filter are attached before this call, so the "+7" prefix itself passes
        // through them.
        setText("+7")
    }

    private fun type(chars: String) {
        // coerceAtLeast(0) keeps the insert index from going negative when the field has no
        // selection, where selectionEnd is -1.
        for (c in chars) field.text.insert(field.selectionEnd.coerceAtLeast(0), c.toString())
    }

    /** The text as drawn: each TrailingTextSpan's text after the character it covers. */
    private fun shown(): String {
        val text = field.text
        val spans = text.getSpans(0, text.length, TrailingTextSpan::class.java)
        val out = StringBuilder()
        for (i in text.indices) {
            out.append(text[i])
            // A span that ends at i + 1 covers character i, so its trailing text is emitted right
            // after that character, where it would be drawn.
            spans.filter { text.getSpanEnd(it) == i + 1 }.forEach { out.append(it.trailingText) }
        }
        return out.toString()
    }

    @Test
    fun typedNumberIsMaskedAndTheFieldHearsEachChange() {
        field.setSelection(field.length())
        type("9991234567")

        assertEquals("+79991234567", field.text.toString())
        // The separators exist only in spans, not in the text: the raw "+79991234567" is drawn as
        // "+7 (999) 123-45-67".
        assertEquals("+7 (999) 123-45-67", shown())
        // the screen's own watcher (clear button, error) follows every edit
        assertEquals("+79991234567", afterChanges.last())
    }

    @Test
    fun numberStopsAtItsLengthAndStrayPlusIsDropped() {
        field.setSelection(field.length())
        type("999+1234567")
        // "999+1234567" loses its "+" and leaves "+7" plus ten digits, twelve characters in all,
        // so the "89" typed afterwards is rejected and the text is unchanged.
        type("89")

        assertEquals("+79991234567", field.text.toString())
    }

    @Test
    fun anEditOfThePrefixIsUndone() {
        field.setSelection(field.length())
        type("999")
        // Replacing "+7" with "8" touches the prefix, so the edit is undone and the digits after
        // it survive.
        field.text.replace(0, 2, "8")

        assertEquals("+7999", field.text.toString())
    }
}
