package app.callback

import app.home.LeagueAdapter
import ui.adapter.BaseViewHolder

/**
 * The link from a home row's holder back to its LeagueAdapter, kept in the holder's listener while
 * the row is bound; kind 17 is given to rows of cards, 18 to the header. The rows report nothing
 * through it: their cards and buttons have their own listeners.
 */
class AdapterLink(val kind: Int, val adapter: LeagueAdapter) : (BaseViewHolder) -> Unit {

    override fun invoke(holder: BaseViewHolder) = Unit
}
