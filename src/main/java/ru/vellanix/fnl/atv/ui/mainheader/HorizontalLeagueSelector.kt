/*
 * Shows a row of image buttons, one per available league, and keeps exactly one of them marked as
 * selected. Setting availableLeagues rebuilds the buttons in a fixed order and fills
 * viewsByLeague, which maps each league to its button. updateSelectedView then moves the
 * isSelected flag to the button for selectedLeague. A click, or focus arriving on a button through
 * requestChildFocus, goes through onLeagueViewFocused, which changes selectedLeague and calls
 * onLeagueSelectedListener. The focus overrides make focus enter the row at the selected button.
 */
package ru.vellanix.fnl.atv.ui.mainheader

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.LinearLayoutCompat.LayoutParams
import app.banner.League
import app.banner.League.FNL
import app.banner.League.LEON_A
import app.banner.League.LEON_B
import app.banner.League.PARI
import ru.vellanix.fnl.atv.R

class HorizontalLeagueSelector(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var onLeagueSelectedListener: ((League?) -> Unit)? = null

    private val buttonWidth = resources.getDimensionPixelSize(R.dimen.main_header_league_button_width)
    private val buttonHeight = resources.getDimensionPixelSize(R.dimen.main_header_league_button_height)
    private val dividerWidth = resources.getDimensionPixelSize(R.dimen.main_header_league_divider_width)
    private val dividerHeight = resources.getDimensionPixelSize(R.dimen.main_header_league_divider_height)
    private val dividerMargin = resources.getDimensionPixelOffset(R.dimen.main_header_league_divider_margin)
    /**
     * Holds only league buttons; the divider is never a key, so lookups for it find nothing.
     */
    private val viewsByLeague = HashMap<League, View>(League.values().size)

    var availableLeagues: Set<League> = setOf(FNL, PARI, LEON_A, LEON_B)
        set(value) {
            // Assigning an equal set does nothing, so the buttons are not rebuilt and the listener
            // is not called.
            if (value == field) return
            field = value
            rebuildViews()

            // A selection that is missing or no longer available moves to the first league in the
            // new set's iteration order, and the listener hears of it; e.g. selecting FNL, then
            // setting setOf(PARI, LEON_A), selects PARI. An empty set keeps the old
            // selectedLeague, and selectedView becomes null.
            if (value.isNotEmpty()
                && ((selectedLeague == null) || (selectedLeague !in value))
            ) {
                selectedLeague = value.first()
                onLeagueSelectedListener?.invoke(selectedLeague)
            }

            updateSelectedView()
        }

    /**
     * Starts as FNL, the first of the default set; assigning it directly updates the marked button
     * but never calls the listener.
     */
    var selectedLeague: League? = availableLeagues.first()
        set(value) {
            if (value == field) return
            field = value
            updateSelectedView()
        }

    var selectedView: View? = null

    private val clickListener = View.OnClickListener { view ->
        onLeagueViewFocused(view)
    }

    /**
     * Runs after the property initializers above, so clickListener and viewsByLeague already exist
     * when rebuildViews uses them.
     */
    init {
        setBackgroundResource(R.drawable.game_selecion_menu_bg)
        setGravity(Gravity.CENTER)

        val padding = resources.getDimensionPixelSize(R.dimen.main_header_league_padding)
        setPadding(padding, padding, padding, padding)

        rebuildViews()

        updateSelectedView()
    }

    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
        // Without focus, only the selected league is offered as a focus target
        if (!hasFocus() && selectedView != null) {
            views.add(selectedView!!)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    /**
     * Returns true only if toAdd is available; the new button is appended to the row and recorded
     * in viewsByLeague.
     */
    private fun addLeagueView(toAdd: League, potentialLeagues: Set<League>): Boolean {
        return if (toAdd in potentialLeagues) {
            AppCompatImageView(context, null, R.attr.mainHeaderLeagueButtonStyle).apply {
                scaleType = ImageView.ScaleType.CENTER
                layoutParams = LayoutParams(buttonWidth, buttonHeight)
                setImageResource(
                    when (toAdd) {
                        FNL -> R.drawable.key_fnl
                        PARI -> R.drawable.key_pari
                        LEON_A -> R.drawable.key_league_a
                        LEON_B -> R.drawable.key_league_b
                    }
                )
                setBackgroundResource(
                    when (toAdd) {
                        FNL -> R.drawable.about_vpo_focused_bg
                        PARI -> R.drawable.about_tournament_focused_bg
                        LEON_A,
                        LEON_B -> R.drawable.about_nfl_focused_bg
                    }
                )
                setOnClickListener(clickListener)
            }.also {
                addView(it)
                viewsByLeague[toAdd] = it
            }
            true
        } else {
            false
        }
    }

    /**
     * Button order is always FNL, PARI, LEON_A, LEON_B, whatever the set's order; e.g. {LEON_B,
     * FNL} gives FNL, divider, LEON_B. The divider follows FNL only when another league is
     * present, so {PARI, LEON_A} has none.
     */
    private fun rebuildViews() {
        removeAllViews()
        viewsByLeague.clear()
        if (addLeagueView(FNL, availableLeagues)) {
            if (availableLeagues.size > 1) {
                val divider = View(context)
                divider.layoutParams = ViewGroup.MarginLayoutParams(dividerWidth, dividerHeight)
                    .apply {
                        setMargins(dividerMargin, dividerMargin, dividerMargin, dividerMargin)
                    }
                divider.setBackgroundResource(R.color.secondary_text_color)
                addView(divider)
            }
        }
        addLeagueView(PARI, availableLeagues)
        addLeagueView(LEON_A, availableLeagues)
        addLeagueView(LEON_B, availableLeagues)
    }

    /**
     * Scans the map for the league of the given button; the listener fires only when the league
     * actually changes.
     */
    private fun onLeagueViewFocused(view: View) {
        for ((league, viewForLeague) in viewsByLeague) {
            if (viewForLeague == view && league != selectedLeague) {
                selectedLeague = league
                onLeagueSelectedListener?.invoke(league)
            }
        }
    }

    /**
     * A league with no button yields null, which clears selectedView and marks nothing.
     */
    private fun updateSelectedView() {
        val newView = viewsByLeague[selectedLeague]
        if (selectedView != newView) {
            selectedView?.isSelected = false
            selectedView = newView
            selectedView?.isSelected = true
        }
    }

    /**
     * Focus entering the row goes to the selected button first; the default search runs if there
     * is none or it refuses focus.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (selectedView?.requestFocus(direction, previouslyFocusedRect) == true) {
            return true
        }
        return super.onRequestFocusInDescendants(
            direction,
            previouslyFocusedRect
        )
    }

    /**
     * After the parent records the new focus, the focused child's league becomes selected, so
     * D-pad movement selects as it moves.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        child?.also { onLeagueViewFocused(it) }
    }

}
