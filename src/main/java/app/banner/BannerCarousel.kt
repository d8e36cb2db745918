/*
 * Hosts a banner pager with page indicator, title texts, a play button and a league selector, and
 * ties auto-scrolling to its own visibility. Setting banners feeds the adapter and indicator.
 * Attach, detach and visibility changes pass through updateVisibility, which records shown and
 * posts or cancels the delayed runnable through scheduleAutoScroll. Focus rules keep D-pad left
 * and right on the play button from moving focus, while BannerKeyListener turns those keys into
 * page changes, and keep horizontal moves inside the league selector.
 */
package app.banner

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.ViewBannerCarouselBinding
import com.rd.PageIndicatorView
import androidx.core.view.ViewCompat
import display.ViewVisibility
import listeners.ButtonClickListener
import paging.PageChangeCallback
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.ScaleButton
import ru.vellanix.fnl.atv.ui.mainheader.HorizontalLeagueSelector
import app.tasks.DispatchRunnable
import androidx.viewbinding.ViewBindings

class BannerCarousel(context: Context) : ConstraintLayout(context) {

    internal val binding: ViewBannerCarouselBinding
    private val adapter: BannerAdapter
    var banners: List<BannerItem> = emptyList()
            set(value) {
                // Equal lists, compared element by element as data classes, are ignored, so
                // setting the same content resubmits nothing and leaves the timer alone.
                if (value == field) return

                // True only when going from fewer than two banners, when no auto-scroll was pending;
                // only that transition starts the auto-scroll timer.
                val shouldStartAutoScroll = field.size < 2
                // Assigned before scheduleAutoScroll below, which reads banners.size; e.g. going
                // from 1 to 3 banners posts the timer only because the new size is already in
                // place.
                field = value

                adapter.submitItems(value)

                binding.pageIndicator.setCount(value.size)

                if (shouldStartAutoScroll) {
                    scheduleAutoScroll()
                }

                if (value.isEmpty()) {
                    // An empty list also clears title and subtitle.
                    showBannerText(null)
                }
            }

    /**
     * Posted with a 7000 ms delay by scheduleAutoScroll and removed when the carousel is hidden or
     * detached.
     */
    private val autoScrollRunnable = DispatchRunnable(26, this)
    /**
     * Registered on attach and removed on detach.
     */
    private val keyListener = BannerKeyListener(this)

    var playButtonVisible = true
        set(value) {
            if (value == field) return

            field = value
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.playButton.visibility = if (value) VISIBLE else INVISIBLE
        }

    /**
     * Last value applied by updateVisibility; auto-scroll is only posted while it is true.
     */
    private var shown = false

    init {
        // Inflates into this view, so the lookups below search its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner_carousel, this)
        // Each required child is found by id; a missing one throws NullPointerException naming the
        // resource.
        val pager = ViewBindings.findChildViewById(this, 2131427445) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427445))
        val selector = ViewBindings.findChildViewById(this, 2131427757) as HorizontalLeagueSelector?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427757))
        val indicator = ViewBindings.findChildViewById(this, 2131427903) as PageIndicatorView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427903))
        val button = ViewBindings.findChildViewById(this, 2131427928) as ScaleButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427928))
        val firstTextView = ViewBindings.findChildViewById(this, 2131428047) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131428047))
        val secondTextView = ViewBindings.findChildViewById(this, 2131428093) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131428093))
        binding = ViewBannerCarouselBinding(this, pager, selector, indicator, button, firstTextView, secondTextView)

        adapter = BannerAdapter().apply {
            // Initialized before it is set on the pager below.
            initialize()
        }

        val callback = PageChangeCallback(this)
        // Matches the default true of playButtonVisible, whose setter only acts on a change.
        binding.playButton.visibility = VISIBLE
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(callback)
        binding.playButton.setOnClickListener(ButtonClickListener(15, this))
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // From the play button, left and right return no target, so focus stays on it.
        if (focused == binding.playButton) {
            if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                return null
            }
        } else if (focused != null
            && binding.leagueSelector.indexOfChild(focused) != -1
            && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)
        ) {
            // Within the league selector, a horizontal move whose target lies outside it returns
            // null, so focus stays in the selector.
            val next = super.focusSearch(focused, direction)
            if (next != null && binding.leagueSelector.indexOfChild(next) == -1) {
                return null
            } else {
                return next
            }
        }

        return super.focusSearch(focused, direction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Paired with the removal in onDetachedFromWindow.
        ViewCompat.addOnUnhandledKeyEventListener(this, keyListener)

        // Recomputes visibility on attach, which posts the timer when shown and more than one
        // banner is set.
        updateVisibility(ViewVisibility.isAggregatedVisible(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ViewCompat.removeOnUnhandledKeyEventListener(this, keyListener)

        // Detaching always counts as hidden, cancelling any pending auto-scroll.
        updateVisibility(false)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val button = binding.playButton
        // Focus entering the carousel goes to the play button first when it is visible and
        // focusable; otherwise the default descendant search runs.
        if (button.visibility == VISIBLE && button.isFocusable && button.requestFocus(direction, previouslyFocusedRect)) {
            return true
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        updateVisibility(ViewVisibility.isAggregatedVisible(this))
    }

    fun updateVisibility(visible: Boolean) {
        // A call with the current value does nothing, so the listener fires only on real changes.
        if (shown == visible) {
            return
        }

        shown = visible
        // The listener hears the new state before the timer is posted or cancelled.
        onAggregatedVisibilityChangedListener?.invoke(visible)

        if (visible) {
            scheduleAutoScroll()
        } else {
            removeCallbacks(autoScrollRunnable)
        }
    }

    var onLeagueSelectedListener: Callback<League?>?
        get() {
            // The league properties delegate to the selector and keep no state here.
            return binding.leagueSelector.onLeagueSelectedListener
        }
        set(listener) {
            binding.leagueSelector.onLeagueSelectedListener = listener
        }

    var onPlayClickListener: Callback<BannerItem>? = null

    internal var onAggregatedVisibilityChangedListener: Callback<Boolean>? = null

    var selectedLeague: League?
        get() {
            return binding.leagueSelector.selectedLeague
        }
        set(league) {
            binding.leagueSelector.selectedLeague = league
        }

    var availableLeagues: Set<League>
        get() {
            return binding.leagueSelector.availableLeagues
        }
        set(leagues) {
            binding.leagueSelector.availableLeagues = leagues
        }

    fun scheduleAutoScroll() {
        // Removing first leaves at most one pending post; with a single banner or while hidden,
        // nothing is posted.
        removeCallbacks(autoScrollRunnable)
        if (banners.size > 1 && shown) {
            postDelayed(autoScrollRunnable, 7000L)
        }
    }

    fun showBannerText(banner: BannerItem?) {
        if (banner == null) {
            // A null banner clears both texts.
            binding.bannerTitle.text = null
            binding.bannerSubtitle.text = null
        } else {
            binding.bannerTitle.text = banner.title
            binding.bannerSubtitle.text = banner.subtitle
        }
    }
}
