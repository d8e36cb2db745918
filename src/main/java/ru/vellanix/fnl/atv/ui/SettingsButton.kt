/*
 * A focusable text button that shows a settings drawable in its end slot and passes each focus
 * change on to a FocusHelper. Its appearance comes from its widget style, applied as a theme over
 * the textViewStyle default.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.FocusHelper
import ru.vellanix.fnl.atv.R

class SettingsButton(context: Context, set: AttributeSet?) : AppCompatTextView(
    ContextThemeWrapper(
        context,
        R.style.FnlAtvWidget_ProfileManager_SettingsButton
    ), set, android.R.attr.textViewStyle
) {

    private val focusHelper = FocusHelper(this)

    init {
        // Fails fast if the drawable cannot be loaded.
        val drawableRight = context.getDrawable(R.drawable.quiz_button_settings)!!
        val compoundDrawables = getCompoundDrawablesRelative()
        // Only the end slot is replaced, and the start, top and bottom drawables from XML are
        // kept.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawables[0],
            compoundDrawables[1],
            drawableRight,
            compoundDrawables[3]
        )
        // A plain text view is not focusable by default, so this lets it receive D-pad focus.
        setFocusable(true)
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusHelper.setFocused(gainFocus)
    }
}
