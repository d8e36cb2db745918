/*
 * Holds the league banner carousel at the top of the home screen and feeds it from a
 * MainViewModel. The adapter sets viewModel and listener and calls startLoading, but collection
 * only starts once the view is attached, and onAttached starts it again. Coroutines run in the
 * holder's own scope and are cancelled on each restart and on recycling.
 */
package app.home

import android.view.ViewGroup
import app.banner.BannerCarousel
import app.banner.League
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.adapter.BaseViewHolder
import ui.behavior.AttachStateListener

class LeagueViewHolder(parent: ViewGroup) : BaseViewHolder(BannerCarousel(parent.context)) {

    val view = itemView as BannerCarousel
    var viewModel: MainViewModel? = null
    /**
     * Main.immediate lets collectors update the view without a dispatch when they already run on
     * the main thread.
     */
    internal val scope = CoroutineScope(Dispatchers.Main.immediate)

    init {
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.height)
        view.setLayoutParams(lp)
        view.setTranslationZ(-1.0f)
        view.onPlayClickListener = ClickHandler(0, this)
        view.onLeagueSelectedListener = ClickHandler(1, this)
        view.addOnAttachStateChangeListener(AttachStateListener(4, this))
    }

    override fun onRecycled() {
        scope.coroutineContext.cancelChildren()
        viewModel = null
        listener = null
    }

    /**
     * Attaching starts the collectors of the bound view model.
     */
    fun onAttached() = startLoading()

    fun startLoading() {
        val vm = viewModel ?: return
        // Until the view is attached nothing is launched; a later call, such as onAttached, does
        // the work.
        if (!view.isAttachedToWindow) return

        // Drop collectors of a previously bound view model before starting new ones
        scope.coroutineContext.cancelChildren()
        scope.launch {
            // banner collection runs inside collectLatest, so each new league list cancels it,
            // updates the leagues, then collects the banners again.
            vm.availableLeagues.collectLatest { leagues ->
                val allLeagues = ArrayList<League>(leagues.size)
                for (league in leagues) {
                    allLeagues.add(toViewLeague(league))
                }
                // toSet drops repeats, so several null leagues collapse into one FNL entry.
                view.availableLeagues = allLeagues.toSet()
                vm.banners.collect { view.banners = it }
            }
        }
        scope.launch {
            vm.selectedLeague.collectLatest(SelectionCollector(this@LeagueViewHolder))
        }
    }

    /**
     * Null maps to FNL, while ClickHandler maps FNL back to null, so the two mappings round-trip
     * for every value.
     */
    internal fun toViewLeague(league: app.model.League?): League {
        return when (league) {
            null -> League.FNL
            app.model.League.PARI -> League.PARI
            app.model.League.LEON_A -> League.LEON_A
            app.model.League.LEON_B -> League.LEON_B
        }
    }
}
