package ru.vellanix.fnl.atv.screens.favoriteleagueselector.ui

import android.view.View

/**
 * A click on a league button selects its league and reports it as chosen by a click.
 */
class LeagueClickListener(
    private val selector: FavoriteLeagueSelector,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val league = selector.buttonsByLeague.entries.firstOrNull { it.value == v }?.key ?: return
        selector.selectedLeague = league
        selector.onLeagueSelectedListener?.invoke(league, true)
    }
}
