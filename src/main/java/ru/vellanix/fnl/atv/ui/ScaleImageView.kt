/*
 * An image view that passes each focus change on to a FocusHelper after the normal focus handling.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.FocusHelper

class ScaleImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val focusHelper: FocusHelper = FocusHelper(this)

    /**
     * super runs first, so the framework's own focus state is already updated when the helper is
     * told.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusHelper.setFocused(gainFocus)
    }
}
