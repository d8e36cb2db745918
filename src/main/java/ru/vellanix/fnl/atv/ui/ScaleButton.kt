/*
 * A button that uses the theme's buttonStyle and passes each focus change on to a FocusHelper.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.leanback.widget.FocusHelper
import androidx.appcompat.widget.AppCompatButton
import ru.vellanix.fnl.atv.R

/**
 * attrs is non-null, so this view can only be created from XML or with an explicit attribute set.
 */
class ScaleButton(context: Context, attrs: AttributeSet) :
    AppCompatButton(context, attrs, R.attr.buttonStyle) {

    private val focusHelper: FocusHelper = FocusHelper(this)

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusHelper.setFocused(gainFocus)
    }
}
