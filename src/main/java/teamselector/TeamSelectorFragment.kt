/*
 * Team selector screen: reuses the generic selector UI, supplies the team view model to the base
 * class and sets the team title once the view exists.
 */
package teamselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.matches.SelectorFragment
import app.ui.matches.SelectorViewModel
import ru.vellanix.fnl.atv.R

class TeamSelectorFragment : SelectorFragment() {

    private val teamSelectorViewModel by viewModels<TeamSelectorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleLabel = getString(R.string.teamSelector_title)

        with(binding!!) {
            titleView.text = titleLabel
        }
    }

    /**
     * The base fragment reads this property to get its data.
     */
    override val viewModel: SelectorViewModel get() {
        return teamSelectorViewModel
    }
}
