/*
 * Handles clicks on the game screen: action 0 goes back through the activity's back-press
 * dispatcher, and any other action passes the clicked button's type to the view model inside the
 * view model's scope.
 */
package app.game

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ButtonClickListener(
    private val fragment: GameFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                val gameViewModel: GameViewModel =
                    fragment.viewModel
                // The tag is the GameButtonType that GameStateCollector stores on each button; a
                // view without one makes this cast throw.
                val buttonType = view.tag as GameButtonType
                // A new click replaces the action still running for the previous one
                gameViewModel.buttonJob?.cancel()
                gameViewModel.buttonJob = gameViewModel.viewModelScope.launch {
                    gameViewModel.handleButtonClick(buttonType)
                }
            }
        }
    }
}
