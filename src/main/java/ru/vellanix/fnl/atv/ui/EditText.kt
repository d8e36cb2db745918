/*
 * A text field whose typeface follows its content and whose look follows two flags. While it is
 * empty it uses a fixed font, and once it has text it uses the typeface it was styled with. The
 * error flag maps onto the activated view state and the accent flag onto the selected state, so
 * state-list drawables and colors can react to them. Focus changes are passed on to a FocusHelper.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.leanback.widget.FocusHelper
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import ru.vellanix.fnl.atv.R

/**
 * The widget style is applied as a theme through the wrapper, and defStyleAttr is 0, so no default
 * style attribute is looked up.
 */
class EditText(context: Context, set: AttributeSet?) : AppCompatEditText(
    ContextThemeWrapper(
        context,
        R.style.FnlAtvWidget_ProfileManager_EditText
    ), set, 0
) {

    private val focusHelper = FocusHelper(this)
    private val emptyTypeface: Typeface
    /**
     * Null turns typeface swapping off entirely.
     */
    private val textTypeface: Typeface?
    private var error = false
    private var accented = false

    init {
        val res = getResources()
        emptyTypeface = res.getFont(R.font.fonts_avenir_next)
        // Read before any swap, so this holds the typeface that came from the style and XML
        // attributes.
        textTypeface = getTypeface()
        // An empty field starts with the empty typeface, as it has after its text is deleted.
        if (textTypeface != null && text.isNullOrEmpty()) setTypeface(emptyTypeface)
        // Pushes the initial flag values into the view states, so the state lists start out
        // consistent with the fields.
        setActivated(error)
        setSelected(accented)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusHelper.setFocused(gainFocus)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(sequence, start, before, count)
        // Empty text is drawn with a separate typeface
        val textTypeface = textTypeface
        // The field is also still null while the superclass constructor sets the initial text, so
        // no swap happens until init has run.
        if (textTypeface != null) {
            val text = getText()
            // Deleting the last character selects emptyTypeface, and typing "a" into an empty
            // field selects textTypeface.
            var typeface = if (text == null) emptyTypeface else if (
                text.length == 0
            ) emptyTypeface else textTypeface
            // Setting the typeface only when it differs avoids a redundant relayout on every
            // keystroke.
            if (getTypeface() != typeface) {
                setTypeface(typeface)
            }
        }
    }

    fun setError(error: Boolean) {
        // Repeating the current value does nothing.
        if (error == this.error) return
        this.error = error
        setActivated(error)
    }

    fun setAccented(accented: Boolean) {
        if (accented == this.accented) return
        this.accented = accented
        setSelected(accented)
    }
}
