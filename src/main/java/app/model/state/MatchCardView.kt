/*
 * Renders a focusable match card with two team names and remote logos, a status caption, a
 * two-line info block, a league badge and league image, and a footer whose tint depends on both
 * league and status. Each setter returns early on an unchanged value and otherwise updates only
 * the views tied to it. The exceptions are status and league, which also recompute the footer tint
 * using the current value of the other. Colors and caption strings are read from resources during
 * construction, before init runs, because they are declared above it. init re-applies every
 * default because property initializers skip setters.
 */
package app.model.state

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.FocusHelper
import app.binding.HeaderBinding
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.target
import coil3.ImageLoader
import coil3.SingletonImageLoader
import app.model.League
import ru.vellanix.fnl.atv.R

/**
 * Wrapper for layout R.layout.component_state_live_game
 */
class MatchCardView(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Assigned in init. Every setter that touches it can only be reached after construction.
     */
    private val binding: HeaderBinding

    val focusDelegate: FocusHelper

    /// //////////////////////////////////////////
    // Colors primary and secondary
    //////////////////////////////////

    private val placeholderTitleA: String = context.getString(R.string.match_status_live)

    /**
     * Caption text for FINISHED. placeholderTitleA is the caption text for LIVE.
     */
    private val placeholderTitleB: String = context.getString(R.string.match_status_prc)

    /**
     * The primary text and tint colors style the LIVE caption, and the secondary ones style the
     * FINISHED caption.
     */
    private val primaryTextColor: ColorStateList = context.getColorStateList(android.R.color.white)

    private val secondaryTextColor: ColorStateList = context.getColorStateList(R.color.livescore_text_caption)

    private val primaryTintColor: ColorStateList = context.getColorStateList(R.color.livescore_green_bright)

    private val secondaryTintColor: ColorStateList = context.getColorStateList(R.color.livescore_neutral)

    /**
     * The finished and live colors choose the info block's text colors depending on whether status
     * is FINISHED.
     */
    private val finishedTextColor: ColorStateList = context.getColorStateList(android.R.color.black)

    private val liveTextColor: ColorStateList = context.getColorStateList(android.R.color.white)

    private val finishedSubtitleColor: ColorStateList = context.getColorStateList(R.color.livescore_text_inactive)

    private val liveSubtitleColor: ColorStateList = context.getColorStateList(R.color.livescore_text_caption)

    /// //////////////////////////////////////////
    // Colors for tint backgrounds
    //////////////////////////////////

    private val neutralTintColor: ColorStateList = context.getColorStateList(R.color.livescore_neutral)

    /**
     * The pari and neutral tints are picked by applyStatusTint from league and status and applied
     * to the footer.
     */
    private val pariTintColor: ColorStateList = context.getColorStateList(R.color.livescore_pari_default)

    private val pariWinTintColor: ColorStateList = context.getColorStateList(R.color.livescore_green)

    private val pariLoseTintColor: ColorStateList = context.getColorStateList(R.color.livescore_pari_red)

    private val neutralWinTintColor: ColorStateList = context.getColorStateList(R.color.livescore_neutral_green)

    /// //////////////////////////////////////////
    // Match status
    //////////////////////////////////

    var status: GameState? = null
        set(value) {
            // An identity check is enough for enum values. An unchanged status skips the caption,
            // the text colors and the tint.
            if (value === field) return
            field = value
            applyStatus(value)

            //Set text colors
            val finishTitleColor = finishedTextColor
            val finishSubtitleColor = finishedSubtitleColor

            // FINISHED gives subtitleView finishedTextColor and titleView finishedSubtitleColor.
            // LIVE or null use the live colors.
            binding.subtitleView.setTextColor(if (value == GameState.FINISHED) finishTitleColor else liveTextColor)
            binding.titleView.setTextColor(if (value == GameState.FINISHED) finishSubtitleColor else liveSubtitleColor)

            // Reads the current league so the footer tint matches the new status.
            applyStatusTint(league, value)
        }

    /// //////////////////////////////////////////
    // Teams
    //////////////////////////////////

    var teamATitle: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.firstTextView.text = value
        }

    var teamBTitle: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.secondTextView.text = value
        }

    /**
     * A changed url, null included, enqueues a new load into firstIconView. teamBLogoUrl does the
     * same for secondIconView.
     */
    var teamALogoUrl: String? = null
        set(value) {
            if (value == field) return
            field = value
            loadImage(binding.firstIconView, value)
        }

    var teamBLogoUrl: String? = null
        set(value) {
            if (value == field) return
            field = value
            loadImage(binding.secondIconView, value)
        }

    var league: League? = null
        set(value) {
            // A league change redoes the badge, the image and the footer tint, and the tint also
            // reads the current status.
            if (value === field) return
            field = value
            applyLeagueBadge(value)
            applyLeagueImage(value)
            applyStatusTint(value, status)
        }

    /// //////////////////////////////////////////
    // Info block
    //////////////////////////////////

    var infoBlockTitle: CharSequence? = null
        set(value) {
            // The info block title is shown in subtitleView and its subtitle in titleView.
            if (value == field) return
            field = value
            binding.subtitleView.text = value
        }

    var infoBlockSubtitle: CharSequence? = null
        set(value) {
            if (value == field) return
            field = value
            binding.titleView.text = value
        }

    /**
     * Inflate comes before bind because the binding finds its children in the inflated layout.
     * Every property is still null here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.component_state_live_game, this)
        binding = HeaderBinding.bind(this)

        focusDelegate = FocusHelper(this)

        isFocusable = true

        binding.logoView.clipToOutline = true

        // status is null at this point, so this only hides the caption while keeping its space.
        applyStatus(status)

        binding.run {
            firstTextView.text = teamATitle
            secondTextView.text = teamBTitle

            // Both urls are null during construction, so each call enqueues a request with null
            // data.
            loadImage(firstIconView, teamALogoUrl)
            loadImage(secondIconView, teamBLogoUrl)

            applyLeagueBadge(league)
            applyLeagueImage(league)

            //Set text colors
            val finishTitleColor = finishedTextColor
            val finishSubtitleColor = finishedSubtitleColor

            subtitleView.setTextColor(if (status == GameState.FINISHED) finishTitleColor else liveTextColor)
            titleView.setTextColor(if (status == GameState.FINISHED) finishSubtitleColor else liveSubtitleColor)

            // With a null status the footer gets neutralTintColor whatever the league.
            applyStatusTint(league, status)

            subtitleView.text = infoBlockTitle
            titleView.text = infoBlockSubtitle
        }

    }

    /**
     * This is public, so a caller can change the image without touching league. The league field
     * and the footer tint then stay as they were.
     */
    fun applyLeagueImage(league: League?) {
        @DrawableRes
        val drawable = when (league) {
            League.PARI -> R.drawable.placeholder_footer_light
            League.LEON_A -> R.drawable.placeholder_footer
            League.LEON_B -> R.drawable.placeholder_footer_dark
            // A null league maps to resource id 0 rather than to one of the footer drawables.
            null -> 0
        }
        binding.logoView.setImageResource(drawable)
    }

    /**
     * Uses the same league-to-drawable mapping as the badge in ImageInfoView, but writes to
     * iconView and maps null to 0 instead of setting a null drawable.
     */
    fun applyLeagueBadge(league: League?) {
        @DrawableRes
        val badge = when (league) {
            League.PARI -> R.drawable.bg_logo_pari
            League.LEON_A -> R.drawable.bg_logo_partner
            League.LEON_B -> R.drawable.bg_logo_partner_dark
            null -> 0
        }
        binding.iconView.setImageResource(badge)
    }

    fun applyStatus(status: GameState?) {
        // Any non-null status shows the caption. Null makes it INVISIBLE, so it still takes up its
        // layout space.
        val visibility = status
            ?.let { View.VISIBLE }
            ?: View.INVISIBLE
        with(binding.captionView) {
            // Writes visibility only when it actually changes.
            if (this.visibility != visibility) {
                this.visibility = visibility
            }
            // For a null status the caption is hidden but keeps its last text and colors.
            status?.let {
                // Example: LIVE gives the placeholderTitleA text in primaryTextColor on a
                // primaryTintColor background tint.
                val (title, textColor, backgroundColor) = when (it) {
                    GameState.LIVE -> Triple(placeholderTitleA, primaryTextColor, primaryTintColor)
                    GameState.FINISHED -> Triple(placeholderTitleB, secondaryTextColor, secondaryTintColor)
                }
                binding.captionView.text = title
                binding.captionView.setTextColor(textColor)
                binding.captionView.backgroundTintList = backgroundColor
            }
        }
    }

    private fun applyStatusTint(league: League?, status: GameState?) {
        // For example, LIVE with LEON_A or LEON_B gives pariLoseTintColor, FINISHED with PARI
        // gives pariWinTintColor, and a null status gives neutralTintColor whatever the league.
        val color = when (status) {
            GameState.LIVE -> if (league == League.PARI) pariTintColor else pariLoseTintColor
            GameState.FINISHED -> if (league == League.PARI) pariWinTintColor else neutralWinTintColor
            else -> neutralTintColor
        }

        // Only the footer's background tint changes. The tint applies to whatever background the
        // footer already has.
        with(binding.footer) {
            backgroundTintList = color
        }
    }

    /**
     * Super runs first, and then focusDelegate receives the new focus state.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        focusDelegate.setFocused(gainFocus)
    }

    companion object {
        /**
         * Each call enqueues a new request aimed at the view, also when url is null.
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
