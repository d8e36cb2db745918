/*
 * Fills the shared selector screen with leagues: LeagueSelectorViewModel supplies the items, the
 * preselection and the click handling, and this fragment only sets the title.
 */
package app.leagueselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.matches.SelectorFragment
import app.ui.matches.SelectorViewModel
import ru.vellanix.fnl.atv.R

/**
 * Lists the leagues for the schedule's league filter.
 */
class LeagueSelectorFragment : SelectorFragment() {

    /**
     * viewModels scopes the model to this fragment, so it survives configuration changes.
     */
    private val leagueSelectorViewModel by viewModels<LeagueSelectorViewModel>()

    override val viewModel: SelectorViewModel
        get() = leagueSelectorViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.titleView.text = getString(R.string.leagueSelector_title)
    }
}
