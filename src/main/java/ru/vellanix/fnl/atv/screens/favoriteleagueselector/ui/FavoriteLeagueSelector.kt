/*
 * Shows an image button for each available League in a centered LinearLayout and sets isSelected
 * on the selected league's button. Changing availableLeagues rebuilds the buttons. Moving focus
 * onto another button selects its league. Both paths report to onLeagueSelectedListener with
 * false, while setting selectedLeague directly only updates the view.
 */
package ru.vellanix.fnl.atv.screens.favoriteleagueselector.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.model.League
import ru.vellanix.fnl.atv.R
import androidx.appcompat.widget.AppCompatImageButton

class FavoriteLeagueSelector(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {

    internal val buttonsByLeague = HashMap<League, AppCompatImageButton>(League.values().size)
    var onLeagueSelectedListener: ((League?, Boolean) -> Unit)? = null

    var availableLeagues: Set<League> = setOf(League.PARI, League.LEON_A, League.LEON_B)
        set(value) {
            val changed = field != value
            if (!changed) return

            field = value
            // Must run before selectedLeague changes, because that setter calls
            // updateSelectedView, which looks buttons up in the rebuilt map.
            rebuildButtons()
            // Example: with PARI selected and leagues changed to {LEON_A, LEON_B}, the selection
            // moves to LEON_A, the first league in the set's iteration order, and the listener
            // fires. With an empty set the old league stays selected but has no button.
            if (value.isNotEmpty() && (selectedLeague == null || selectedLeague !in value)) {
                selectedLeague = value.first()
                onLeagueSelectedListener?.invoke(selectedLeague, false)
            }
            // Needed even when the selection did not change: selectedView still points at the
            // removed button, and this swaps it for the new button of the same league.
            updateSelectedView()
        }

    /**
     * Set from availableLeagues before any button exists; the updateSelectedView call in init then
     * marks the matching button.
     */
    var selectedLeague: League? = availableLeagues.first()
        set(value) {
            val changed = field != value
            if (!changed) return

            field = value
            updateSelectedView()
        }

    /**
     * These dimensions and leagueClickListener must stay above the init block, because property
     * initializers run in order and rebuildButtons reads them.
     */
    private val buttonWidth = resources.getDimensionPixelSize(R.dimen.League_Selector_Item_Width)
    private val buttonHeight = resources.getDimensionPixelSize(R.dimen.League_Selector_Item_Height)
    private val buttonMargin = resources.getDimensionPixelOffset(R.dimen.League_Selector_Item_Margin)
    private var selectedView: View? = null
    private val leagueClickListener = LeagueClickListener(this)

    init {
        setGravity(Gravity.CENTER)

        rebuildButtons()
        updateSelectedView()
    }

    /**
     * When focus arrives from outside, only the selected button is offered to focus search, so
     * moving into the row lands on the current league; once focus is inside, every button is
     * offered.
     */
    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
        if (!hasFocus() && selectedView != null) {
            views.add(selectedView!!)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    private fun addLeagueButton(league: League, leagues: Set<League>) {
        if (!leagues.contains(league)) {
            return
        }

        val button = AppCompatImageButton(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = ViewGroup.MarginLayoutParams(buttonWidth, buttonHeight).apply {
                setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
            }
            setImageResource(
                when (league) {
                    League.PARI -> R.drawable.favorite_league_pari
                    League.LEON_A -> R.drawable.favorite_league_leona
                    League.LEON_B -> R.drawable.favorite_league_leonb
                }
            )
            setBackgroundResource(
                when (league) {
                    League.PARI -> R.drawable.bc_league_selector_pari
                    League.LEON_A, League.LEON_B -> R.drawable.bc_league_selector_a_b
                }
            )

            setOnClickListener(leagueClickListener)
        }

        addView(button)
        buttonsByLeague[league] = button
    }

    private fun rebuildButtons() {
        removeAllViews()
        buttonsByLeague.clear()

        addLeagueButton(League.PARI, availableLeagues)
        addLeagueButton(League.LEON_A, availableLeagues)
        addLeagueButton(League.LEON_B, availableLeagues)
    }

    private fun updateSelectedView() {
        val newSelectedView = buttonsByLeague[selectedLeague]
        if (selectedView != newSelectedView) {
            selectedView?.isSelected = false
            selectedView = newSelectedView
            newSelectedView?.isSelected = true
        }
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (selectedView != null && selectedView!!.requestFocus(direction, previouslyFocusedRect)) return true

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Example: with PARI selected, focus moving to the LEON_A button selects LEON_A and notifies
     * the listener. Focus landing on the button that is already selected notifies nothing.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)

        if (child != null) {
            val iterator = buttonsByLeague.entries.iterator()

            while (iterator.hasNext()) {
                val entry = iterator.next()
                val value = entry.value
                val key = entry.key
                if (value != child || key == selectedLeague) {
                    continue
                }

                selectedLeague = key
                onLeagueSelectedListener?.invoke(selectedLeague, false)
                break
            }
        }
    }
}
