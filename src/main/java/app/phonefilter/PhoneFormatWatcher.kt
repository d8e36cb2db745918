/*
 * Keeps the "+7" prefix of a phone number fixed and shows the number grouped, wrapping another
 * TextWatcher and a focus listener. onFocusChange stores the EditText weakly so the text callbacks
 * can read and set its cursor. beforeTextChanged saves the text when an edit touches the first two
 * characters of text starting with "+7". afterTextChanged then puts that text back, strips extra
 * '+' signs and lays TrailingTextSpan separators over the digits. Only onTextChanged and
 * afterTextChanged are passed on to the delegate, and the updating flag stops the watcher's own
 * edits from re-entering.
 */
package app.phonefilter

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import app.login.CursorToEndOnFocusListener

import java.lang.ref.WeakReference

class PhoneFormatWatcher(
    val delegate: TextWatcher,
    val focusListener: CursorToEndOnFocusListener)
    : TextWatcher, View.OnFocusChangeListener {
    /**
     * The field is weak so the watcher does not keep the view alive; it stays null until the first
     * focus change, and until then no cursor position is saved or restored.
     */
    var field: WeakReference<EditText>? = null
    /**
     * This is true only while this watcher edits the text itself; all three callbacks return at
     * once, so its clear, append and delete calls do not re-trigger it.
     */
    var updating = false
    /**
     * This is non-null only between beforeTextChanged and afterTextChanged of an edit that must be
     * undone.
     */
    var restoreText: String? = null
    var selectionStart = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (updating) {
            return
        }
        // For "+79991234567", deleting the '7' at index 1 or typing before the '+' at index 0 both
        // give start < 2, so the old text is saved.
        if (s.length >= 2 && s.toString().startsWith("+7") && start < 2) { // Prevent changing +7 prefix location
            restoreText = s.toString()
            val view = field?.get()
            if (view != null) {
                selectionStart = view.selectionStart
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (updating) {
            return
        }
        delegate.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        if (updating) {
            return
        }
        if (restoreText != null) {   // Restore the text saved in beforeTextChanged
            updating = true
            s.clear()
            s.append(restoreText)
            restoreText = null
            val view = field?.get()
            // EditText reports -1 as its selection start when there is no selection, and that
            // value is skipped.
            if (view != null && selectionStart > -1) {
                view.setSelection(selectionStart)
            }

            updating = false
        }
        updating = true

        // Drop every + that is not the first character
        var end = s.length
        var i = 0
        // After a delete, i is decremented so the character that shifted into index i is checked
        // too; "+7+9+" becomes "+79".
        while (i < end) {
            if ('+' == s[i] && i > 0) {
                s.delete(i, i + 1)
                --end
                --i
            }
            ++i
        }
        updating = false
        // We saved all changes what was before, next we need to format
        val length = s.length
        // Spans from the previous pass are removed first, otherwise they would pile up at stale
        // offsets.
        val spans = s.getSpans(0, s.length, TrailingTextSpan::class.java)
        for (span in spans) {
            s.removeSpan(span)
        }
        if (length > 1 && s.startsWith("+7")) {
            // Fixed offsets fit a leading "+7": "+79991234567" shows as "+7 (999) 123-45-67"
            // without changing the text. Other numbers are shown as typed.
            s.setSpan(TrailingTextSpan(" ("), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Each separator needs the digits before it, so "+79991" only gets " (" after the '7'
            // and ") " after index 4.
            if (length > 4) {
                s.setSpan(TrailingTextSpan(") "), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (length > 7) {
                    s.setSpan(TrailingTextSpan("-"), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (length > 9) {
                        s.setSpan(TrailingTextSpan("-"), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        // The field's own reactions (clear button, error) follow the formatted text.
        delegate.afterTextChanged(s)
    }

    /**
     * The cast requires that this listener is set only on an EditText.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val edit = view as EditText
        if (field?.get() != edit) {
            this.field = WeakReference(edit)
        }
        focusListener.onFocusChange(view, hasFocus)
    }
}
