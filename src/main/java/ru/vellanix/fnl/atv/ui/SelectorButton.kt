/*
 * A focusable selector entry with a right arrow tinted by a state color list and an optional start
 * icon. The empty-text typeface swap works the same way as in EditText, but it is also applied
 * once in init. The icon slot changes only through setIconResId, and that method keeps the other
 * three drawable slots as they are.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.FocusHelper
import ru.vellanix.fnl.atv.R

class SelectorButton(context: Context, set: AttributeSet?) : AppCompatTextView(
    ContextThemeWrapper(
        context,
        R.style.FnlAtvWidget_ProfileManager_SelectorButton
    ), set, android.R.attr.textViewStyle
) {

    private val focusHelper = FocusHelper(this)
    private val emptyTypeface: Typeface
    /**
     * Null turns the typeface swap off, and the field is also null during the superclass
     * constructor, when onTextChanged may already run.
     */
    private val textTypeface: Typeface?
    private var iconResId = -1

    init {
        val res = getResources()
        emptyTypeface = res.getFont(R.font.fonts_avenir_next)
        // Captured before updateTypeface runs, so it holds the styled typeface and not
        // emptyTypeface.
        textTypeface = getTypeface()
        updateTypeface()
        var drawableRight: Drawable? = context.getDrawable(R.drawable.drawable_arrow_right)!!
        // The tint list makes the arrow's color follow the view state, such as focused or pressed.
        drawableRight!!.setTintList(
            context.getColorStateList(
                R.color.fnl_atv_widget_profile_manager_selector_button
            )
        )
        val compoundDrawables = getCompoundDrawablesRelative()
        // The relative slots are ordered start, top, end, bottom, so only the end slot is replaced
        // and any XML drawables stay.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawables[0],
            compoundDrawables[1],
            drawableRight,
            compoundDrawables[3]
        )
        // Makes the view reachable by D-pad focus even though a plain text view is not focusable.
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

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(sequence, start, before, count)
        updateTypeface()
    }

    // Empty text is drawn with a separate typeface
    private fun updateTypeface() {
        val textTypeface = textTypeface
        if (textTypeface != null) {
            val text = getText()
            // Example: setText("") picks emptyTypeface, and setText("Profile") picks textTypeface.
            val typeface = if (text.length == 0) emptyTypeface else textTypeface
            if (getTypeface() != typeface) {
                setTypeface(typeface)
            }
        }
    }

    fun setIconResId(iconResId: Int) {
        if (this.iconResId != iconResId) {
            this.iconResId = iconResId
            // Any id below 1 clears the icon, so setIconResId(0) removes the start drawable.
            val icon: Drawable? = if (iconResId < 1) null else
                context.getDrawable(iconResId)
            val compoundDrawables = getCompoundDrawablesRelative()
            // Only the start slot changes, so the arrow in the end slot is kept.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon, compoundDrawables[1],
                compoundDrawables[2], compoundDrawables[3]
            )
        }
    }
}
