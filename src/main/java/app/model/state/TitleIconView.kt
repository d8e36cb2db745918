/*
 * Shows a focusable menu item made of a single text view that draws its title with an icon above
 * it, reached through the binding of an inflated layout. Setters skip unchanged values. init
 * applies the defaults, a null title and no icon, once the binding exists. Focus changes are
 * forwarded to focusDelegate.
 */
package app.model.state

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.FocusHelper
import app.binding.MenuBinding
import ru.vellanix.fnl.atv.R

class TitleIconView(
    context: Context,
) : FrameLayout(context) {

    var title: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            (binding.view as AppCompatTextView).text = value
        }

    private val binding: MenuBinding

    val focusDelegate: FocusHelper

    /**
     * Drawable resource shown above the text, placed there by passing it as the top argument. The
     * default of 0 means no icon is drawn.
     */
    @DrawableRes
    var iconResId: Int = 0
        set(value) {
            if (value == field) return
            field = value
            (binding.view as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(0, value, 0, 0)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.component_state_title_icon, this)
        binding = MenuBinding.bind(this)
        focusDelegate = FocusHelper(this)
        isFocusable = true

        (binding.view as AppCompatTextView).run {
            text = title
            // Applies the default icon id of 0, so the item starts with no top drawable.
            setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0)
        }
    }

    /**
     * Focus state
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusDelegate.setFocused(gainFocus)
    }
}
