package app.login

import android.view.View
import android.widget.EditText

/**
 * Puts the cursor after the whole text when the field gains focus, so typing continues the number
 * instead of landing in the "+7" prefix, which PhoneFormatWatcher restores.
 */
class CursorToEndOnFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && view is EditText) {
            view.setSelection(view.length())
        }
    }
}
