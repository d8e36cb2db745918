/*
 * Lays out a focusable tile with a title text and a remotely loaded icon, and makes itself
 * slightly larger than its content to leave room for the content growing on focus. Setters push
 * changed values into the inflated views. init repeats this for the defaults, because property
 * initializers bypass setters and run before the binding exists. onMeasure measures only the
 * content child, enlarges that size by 2.5 percent on each axis, and then applies the parent's
 * constraints.
 */
package app.model.state

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.widget.FocusHelper
import app.binding.ComponentStateTitleIconLargeBinding
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.target
import coil3.ImageLoader
import coil3.SingletonImageLoader
import ru.vellanix.fnl.atv.R

class LogoTitleView(
    context: Context,
) : FrameLayout(context) {

    /**
     * Declared above binding, but its setter can only be called after construction, so binding is
     * set by then.
     */
    var title: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.logoTitleText.text = value
        }

    private val binding: ComponentStateTitleIconLargeBinding

    val focusDelegate: FocusHelper

    /**
     * Scale factors applied to the content's measured size. A value of 1.025 adds 2.5 percent on
     * each axis.
     */
    private val expanseX = 1.025f
    private val expanseY = 1.025f

    /**
     * Loads only when the url changes. Setting null after a url starts a request with null data.
     */
    var iconUrl: String? = null
        set(value) {
            if (value == field) return
            field = value
            loadImage(binding.logoTitleIcon, value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.component_state_title_icon_large, this)
        binding = ComponentStateTitleIconLargeBinding.bind(this)
        focusDelegate = FocusHelper(this)
        isFocusable = true
        binding.logoTitleText.run {
            text = title
        }
        // iconUrl is still null at this point, so this enqueues a request with null data for the
        // icon.
        loadImage(binding.logoTitleIcon, iconUrl)
    }

    /**
     * Focus state
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusDelegate.setFocused(gainFocus)
    }

    /**
     * Only logoTitleContent is measured; the parent's specs pass straight to it with no space used.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing zero for used width and height lets the child take the full size the parent's
        // specs allow.
        measureChildWithMargins(
            binding.logoTitleContent,
            widthMeasureSpec,
            0,
            heightMeasureSpec,
            0,
        )
        // Reserve room for the child scaled up on focus
        val scaledWidth = maxOf(suggestedMinimumWidth, (binding.logoTitleContent.measuredWidth * expanseX).toInt())
        val scaledHeight = maxOf(suggestedMinimumHeight, (binding.logoTitleContent.measuredHeight * expanseY).toInt())

        // Example: content measured at 200 by 100 scales to 205 by 102, since 102.5 is truncated.
        // With AT_MOST 200 the width becomes 200, with EXACTLY it is the given size, and with
        // UNSPECIFIED it is 205.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> minOf(widthSize, scaledWidth)
            MeasureSpec.EXACTLY -> widthSize
            else -> scaledWidth
        }
        // Height follows the same three cases as width, using scaledHeight.
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> minOf(heightSize, scaledHeight)
            MeasureSpec.EXACTLY -> heightSize
            else -> scaledHeight
        }

        // Only this view's size grows. The child keeps the unscaled size measured above.
        setMeasuredDimension(width, height)
    }

    companion object {
        /**
         * Uses the singleton loader from the view's context, the url as data and the view as
         * target, and enqueues a fresh request on every call.
         */
        private fun loadImage(image: ImageView, url: String?) {
            val imageLoader: ImageLoader = SingletonImageLoader.get(image.context)
            val builder = ImageRequestBuilder(image.context).apply {
                data(url)
            }
            builder.target(image)
            val request: ImageRequest = builder.build()
            imageLoader.enqueue(request)
        }

    }

}
