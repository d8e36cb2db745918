/*
 * Acts on each received value according to a kind fixed at construction, with target holding the
 * object it acts on. Kind 0 runs a callback. Kind 1 drives a RootFragment between its content,
 * error and screen states, and kind 2 forwards a RootState to a view model's state. Kind 3 stores
 * the value and throws to end collection, kind 4 selects a league, and any other kind moves a tab
 * selection to match a Section.
 */
package app.emoji

import android.os.Handler
import android.view.View
import app.leagues.LeaguesFragment
import app.login.LoginFragment
import app.model.League
import app.root.RootError
import app.root.RootFragment
import app.root.RootNavigation
import app.root.RootState
import app.root.RootViewModel
import app.section.Section
import app.tabs.TabsViewModel
import kotlin.jvm.internal.Ref

class StateHandler(val kind: Int, val target: Any?) : b3.f<Any?> {

    /**
     * Wraps a plain callback as kind 0, which ignores the received value.
     */
    constructor(block: () -> Unit) : this(0, block)

    override suspend fun b(value: Any?) {
        when (kind) {
            0 -> (target as () -> Unit)()
            1 -> {
                val fragment = target as RootFragment
                when (val state = value as RootState) {
                    // The content view is shown and the error view is hidden and cleared. Any
                    // pending fragment is then handed to a transaction, and the pending slot is
                    // reset either way, so it is applied at most once.
                    RootNavigation.READY -> {
                        fragment.contentView!!.visibility = View.VISIBLE
                        fragment.errorView!!.visibility = View.INVISIBLE
                        fragment.errorView!!.setErrorDescriptor(null)
                        val pending = fragment.pendingFragment
                        if (pending != null) {
                            val transaction = Y.a_2(fragment.i())
                            transaction.h(pending)
                            transaction.e(true, true)
                        }
                        fragment.pendingFragment = null
                    }
                    RootNavigation.LOGIN -> fragment.showScreen(LoginFragment::class.java)
                    RootNavigation.MAIN -> fragment.showScreen(fragment.mainScreen())
                    is RootError -> {
                        fragment.contentView!!.visibility = View.INVISIBLE
                        fragment.errorView!!.visibility = View.VISIBLE
                        fragment.errorView!!.setErrorDescriptor(state.descriptor)
                        val pending = fragment.pendingFragment
                        if (pending != null) {
                            val transaction = Y.a_2(fragment.i())
                            transaction.h(pending)
                            transaction.e(true, true)
                        }
                        fragment.pendingFragment = null
                    }
                }
            }
            2 -> (target as RootViewModel).state.j(value as RootState)
            3 -> {
                // Keeps the received value and stops the collection
                (target as Ref.ObjectRef<Any?>).element = value
                throw c3.a_2(this)
            }
            4 -> {
                val league = value as League
                val fragment = target as LeaguesFragment
                fragment.leaguesView.setSelectedLeague(LeaguesFragment.selectionOf(fragment, league))
            }
            else -> {
                val section = value as Section?
                val viewModel = target as TabsViewModel
                // A null section leaves the tabs unchanged.
                if (section != null) {
                    // Nothing changes while a message is still queued
                    if (!(viewModel.ticker.handler as Handler).hasMessages(0)) {
                        // Tab id that belongs to the section, -1 when there is none
                        val id = when (section.ordinal) {
                            // Ordinals 0 to 2 map to ids 0 to 2, and ordinals 5 to 7 map to ids 3
                            // to 5, so ordinal 6 gives tab id 4. Ordinals 3 and 4, and any ordinal
                            // above 7, give -1.
                            0 -> 0L
                            1 -> 1L
                            2 -> 2L
                            5 -> 3L
                            6 -> 4L
                            7 -> 5L
                            else -> -1L
                        }
                        if (id != -1L) {
                            val state = viewModel.state
                            // Finds the first tab whose id matches, or -1 when none does.
                            val index = state.items.indexOfFirst { it.id == id }
                            // The update is skipped when the tab is missing or already selected,
                            // so no state update is issued for an unchanged selection.
                            if (index > -1 && state.selectedIndex != index) {
                                viewModel.updateState(state.copy(selectedIndex = index))
                            }
                        }
                    }
                }
            }
        }
    }
}
