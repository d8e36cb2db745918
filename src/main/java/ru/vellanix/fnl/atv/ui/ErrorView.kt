/*
 * A centered overlay that renders an ErrorDescriptor as a background, an icon, a title, a subtitle
 * and one button. The descriptor's kind picks the background and icon, and its retryable flag
 * picks between a retry label and a close label. A null descriptor clears the background, the icon
 * and both texts, but leaves the button label as it was. Both constructors swallow every touch, so
 * the views underneath get no touch events while this overlay is shown. The button listener is
 * passed straight to the bound ScaleButton.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.binding.ErrorBinding
import app.errors.ErrorDescriptor
import ru.vellanix.fnl.atv.R

class ErrorView : LinearLayout {

    /**
     * A property initializer runs before the constructor bodies, so the binding exists when they
     * call applyErrorDescriptor.
     */
    private val binding = ErrorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * An equal descriptor is ignored, so assigning the same value again does not redraw the view.
     */
    var errorDescriptor: ErrorDescriptor? = null
        set(value) {
            if (value == field) return
            field = value
            applyErrorDescriptor(value)
        }

    /**
     * There is no equality check here, so every assignment sets the listener again, and null
     * removes it.
     */
    var onButtonClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            (binding.button as ScaleButton).setOnClickListener(value)
        }

    // The forms the screens call, the same as assigning the properties.

    @JvmName("assignErrorDescriptor")
    fun setErrorDescriptor(errorDescriptor: ErrorDescriptor?) {
        this.errorDescriptor = errorDescriptor
    }

    /**
     * The property already produces a JVM method setOnButtonClickListener with the same signature,
     * and the renamed name is what avoids the clash.
     */
    @JvmName("assignOnButtonClickListener")
    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        onButtonClickListener = listener
    }

    /**
     * Applying the null descriptor leaves the view blank until a descriptor is assigned.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        applyErrorDescriptor(errorDescriptor)
        setVerticalGravity(Gravity.CENTER)
        setHorizontalGravity(Gravity.CENTER)
        // Consumes touches so they do not reach the views below
        setOnTouchListener { _, _ -> true }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        applyErrorDescriptor(errorDescriptor)
        setVerticalGravity(Gravity.CENTER)
        setHorizontalGravity(Gravity.CENTER)
        setOnTouchListener { _, _ -> true }
    }

    private fun applyErrorDescriptor(errorDescriptor: ErrorDescriptor?) {
        val imageBackgroundDrawable: Int
        val drawable: Int
        val subtitle: CharSequence?
        val title: CharSequence?
        if (errorDescriptor != null) {
            // The when covers both kinds, so both resource ids are definitely assigned.
            when (errorDescriptor.kind) {
                ErrorDescriptor.Kind.Error -> {
                    imageBackgroundDrawable = R.drawable.error_background_send_problem
                    drawable = R.drawable.finals
                }
                ErrorDescriptor.Kind.Warning -> {
                    imageBackgroundDrawable = R.drawable.error_background_unknown_problem
                    drawable = R.drawable.game
                }
            }
            subtitle = errorDescriptor.subtitle
            title = errorDescriptor.title
        } else {
            // Resource id 0 removes the background instead of loading one.
            drawable = 0
            imageBackgroundDrawable = 0
            subtitle = null
            title = null
        }

        binding.root.setBackgroundResource(imageBackgroundDrawable)
        (binding.imageView as ImageView).setBackgroundResource(drawable)
        binding.subtitleView.text = subtitle
        binding.titleView.text = title
        // The label is left unchanged on null, so it keeps the last retry or close text.
        if (errorDescriptor != null) {
            // A retryable descriptor gets the retry label, and any other descriptor gets the close
            // label.
            @StringRes val buttonText: Int = if (errorDescriptor.retryable)
                R.string.button_retry else R.string.button_close
            (binding.button as ScaleButton).setText(buttonText)
        }
    }
}
