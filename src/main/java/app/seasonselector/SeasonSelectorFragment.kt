/*
 * Shows the shared selector screen titled for seasons, with SeasonSelectorViewModel supplying its
 * rows.
 */
package app.seasonselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.matches.SelectorFragment
import app.ui.matches.SelectorViewModel
import ru.vellanix.fnl.atv.R

/**
 * Lists the seasons of a league for the schedule's season filter.
 */
class SeasonSelectorFragment : SelectorFragment() {

    /**
     * The viewModels delegate creates the view model on first access and scopes it to this
     * fragment.
     */
    private val seasonSelectorViewModel by viewModels<SeasonSelectorViewModel>()

    override val viewModel: SelectorViewModel
        get() = seasonSelectorViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the base class has not set binding by the end of its onViewCreated.
        binding!!.titleView.text = getString(R.string.seasonSelector_title)
    }
}
