/*
 * A focusable text view that switches between two fonts as focus comes and goes, and can show one
 * drawable at its start edge chosen by resource id. Each focus change goes both to the FocusHelper
 * and to the font choice. The iconResId setter and the init block use the same rule for the
 * drawable: a value below 1 clears it.
 */
package app.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.FocusHelper
import ru.vellanix.fnl.atv.R

@SuppressLint("ViewConstructor")
class IconTextView(context: Context) :
    AppCompatTextView(ContextThemeWrapper(context, R.style.IconTextViewTheme), null, android.R.attr.textViewStyle) {

    @DrawableRes
    var iconResId: Int = 0
        @SuppressLint("InlinedApi")
        set(@DrawableRes value) {
            // Setting the same id again returns early, so the drawables are not reset for no
            // change.
            if (field == value) {
                return
            }
            field = value

            // Values below 1, including the default 0, clear all four compound drawables. A
            // positive id, such as 5, goes in the start slot.
            if (value < 1) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(value, 0, 0, 0)
            }
        }

    val focusHelper = FocusHelper(this)
    val focusedTypeface: Typeface = resources.getFont(R.font.fonts_avenir_next)
    val unfocusedTypeface: Typeface = resources.getFont(R.font.segoeui_semibold)

    init {
        isFocusable = true
        typeface = unfocusedTypeface
        // Property initializers run before this block, and iconResId starts at 0 without calling
        // its setter, so this branch always clears the drawables here.
        val icon = iconResId
        if (icon < 1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        focusHelper.setFocused(gainFocus)
        val newTypeface = if (gainFocus) focusedTypeface else unfocusedTypeface

        // The typeface is only reassigned when the wanted font differs from the current one.
        if (typeface != newTypeface) {
            typeface = newTypeface
        }
    }
}
