/*
 * Records which view holds focus so a screen can restore it later, with the action number choosing
 * the screen: 0 for the game screen, 1 for the games list, anything else for the login screen. The
 * listener runs after each focus change in its view tree and casts the fragment to the type the
 * action implies, so a mismatched pair throws. The login branch also hides the keyboard whenever
 * focus lands on anything other than an EditText.
 */
package app.game

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.focus.FocusHelper
import app.games.GamesFragment
import app.login.LoginFragment
import app.state.UiStateLoading

class FocusChangeListener(
    private val action: Int,
    private val fragment: Fragment,
) : ViewTreeObserver.OnGlobalFocusChangeListener {

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        when (action) {
            0 -> {
                val gameFragment: GameFragment =
                    fragment as GameFragment
                // Only content states are recorded, so focus moves while loading or showing an
                // error cannot overwrite the remembered view.
                if (gameFragment.state is Content) {
                    val root: View =
                        gameFragment.binding.root
                    val view: View? =
                        FocusHelper.findFocusedView(root)
                    if (view != null) gameFragment.lastFocusedViewId = view.id
                }
            }

            1 -> {
                val gamesFragment: GamesFragment =
                    fragment as GamesFragment
                if (gamesFragment.screenState == UiStateLoading.Content) {
                    val root: View =
                        gamesFragment.binding!!.root
                    val view: View? =
                        FocusHelper.findFocusedView(root)
                    if (view != null) gamesFragment.lastFocusedViewId = view.id
                }
            }

            else -> {
                val loginFragment: LoginFragment =
                    fragment as LoginFragment
                if (newFocus !is EditText) {
                    loginFragment.inputMethodManager.hideSoftInputFromWindow(
                        loginFragment.binding.root.windowToken,
                        0,
                    )
                }

                if (loginFragment.binding.root.hasFocus()) {
                    val root: View =
                        loginFragment.binding.root
                    val view: View? =
                        FocusHelper.findFocusedView(root)
                    // When no focused view is found inside the root, 0 is stored, standing for no
                    // remembered view.
                    loginFragment.focusedViewId = view?.id ?: 0
                }
            }
        }
    }
}
