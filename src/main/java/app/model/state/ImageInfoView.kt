/*
 * Builds a focusable card from an inflated layout that shows two text lines, a remotely loaded
 * picture and a badge chosen from a League value. Each public property compares the new value with
 * the stored one and pushes it into its view only when it differs, so assigning the same value
 * again does no work. Property defaults are written to backing fields before the binding exists,
 * which is why init re-applies them after inflation. Focus changes are forwarded to focusDelegate.
 */
package app.model.state

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.FocusHelper
import app.binding.ErrorBinding
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.target
import coil3.ImageLoader
import coil3.SingletonImageLoader
import app.model.League
import ru.vellanix.fnl.atv.R

/**
 * Wrapper for layout R.layout.component_state_error
 */
class ImageInfoView(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Assigned in init by binding to the inflated children, and the setters can only run after
     * construction, so it is set by the time they use it.
     */
    private val binding: ErrorBinding

    val focusDelegate: FocusHelper

    /**
     * Shown in subtitleView. A value equal to the current one returns early.
     */
    var title: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.subtitleView.text = value
        }

    /**
     * Goes to titleView, which is the opposite pairing to title.
     */
    var subtitle: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.titleView.text = value
        }

    /**
     * A changed url, null included, starts a new load into iconView through loadImage. An equal
     * url starts none.
     */
    var imageUrl: String? = null
        set(value) {
            if (value == field) return
            field = value
            loadImage(binding.iconView as ImageView, value)
        }

    /**
     * Compared by identity, which for enum constants gives the same result as equality.
     */
    var league: League? = null
        set(value) {
            if (value === field) return
            field = value
            applyLeagueIcon(value)
        }

    private fun applyLeagueIcon(league: League?) {
        // A null league clears the badge, so a reused card shows none of its last league's.
        if (league == null) { (binding.imageView as ImageView).setImageDrawable(null); return }
        // The when is exhaustive over a non-null League, so adding a League constant fails to
        // compile here until it gets a badge.
        @DrawableRes
        val badge = when (league) {
            League.PARI -> R.drawable.bg_logo_pari
            League.LEON_A -> R.drawable.bg_logo_partner
            League.LEON_B -> R.drawable.bg_logo_partner_dark
        }
        (binding.imageView as ImageView).setImageResource(badge)
    }

    /**
     * Inflate comes before bind because the binding looks up children that exist only after the
     * layout is attached to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.component_state_error, this)
        binding = ErrorBinding.bind(this)

        focusDelegate = FocusHelper(this)

        isFocusable = true

        binding.run {
            // Clips the icon's drawing to the view's outline.
            iconView.clipToOutline = true

            subtitleView.text = title
            titleView.text = subtitle

            // All properties still hold their defaults here, so this enqueues a request with a
            // null url and clears the league badge.
            loadImage(iconView as ImageView, imageUrl)
            applyLeagueIcon(league)
        }

    }

    /**
     * Super runs first, so the view's own focus handling is done before focusDelegate is told the
     * new state.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusDelegate.setFocused(gainFocus)
    }

    companion object {
        /**
         * A new request is enqueued for every call, null url included.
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
