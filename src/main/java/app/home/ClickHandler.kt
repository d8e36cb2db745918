/*
 * Turns carousel callbacks into view model actions: kind 0 handles a play click on a banner, and
 * any other kind handles a league pick. Both paths reach the MainFragment's view model through the
 * holder's listener and its adapter's fragment link, and do nothing if either is null.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.banner.BannerItem
import app.banner.League
import app.callback.AdapterLink
import kotlinx.coroutines.launch

class ClickHandler(val kind: Int, val owner: LeagueViewHolder) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val it = p as BannerItem
                owner.listener?.let { l ->
                    (l as AdapterLink).adapter.fragmentLink?.let { ref ->
                        val vm = (ref.fragment as MainFragment).viewModel
                        val id = it.id
                        // Cancelling first keeps only one play job alive, so a quick second click
                        // replaces the earlier play request.
                        vm.playJob?.cancel(null)
                        vm.playJob = vm.viewModelScope.launch {
                            vm.play(id)
                        }
                    }
                }
            }
            else -> {
                val it = p as League?
                owner.listener?.let { l ->
                    val league: app.model.League? = when (it) {
                        null -> null
                        League.FNL -> null
                        League.PARI -> app.model.League.PARI
                        League.LEON_A -> app.model.League.LEON_A
                        League.LEON_B -> app.model.League.LEON_B
                    }
                    // No league or FNL is passed on as Long.MIN_VALUE
                    val id: Long = league?.let { it.id.toLong() } ?: Long.MIN_VALUE
                    (l as AdapterLink).adapter.fragmentLink?.let { ref ->
                        (ref.fragment as MainFragment).viewModel.leagueSelection.select(id)
                    }
                }
            }
        }
    }
}
