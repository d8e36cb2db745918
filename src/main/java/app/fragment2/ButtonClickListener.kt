/*
 * Handles clicks for the profile screen's two buttons, chosen by clickType. A value of 0 opens the
 * simple dialog through the view model's navigator, keyed by RequestKeys.LOGOUT_RESULT_KEY and
 * using the format_error strings. Any other value acts as a retry, but only while the state is
 * ErrorState; otherwise the click does nothing.
 */
package app.fragment2

import android.view.View
import app.fragment.FragmentType
import app.simpledialog.SimpleDialogParameters
import ru.vellanix.fnl.atv.R

class ButtonClickListener(
    private val fragment: ProfileFragment,
    private val clickType: Int  // 0 = nextButton click, otherwise container button click
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val viewModel = fragment.viewModel
                val params = SimpleDialogParameters(
                    RequestKeys.LOGOUT_RESULT_KEY,
                    R.string.format_error_dialog_title,
                    R.string.format_error_dialog_message,
                    R.string.format_error_dialog_ok
                )
                viewModel.navigator.replaceFragment(
                    FragmentType.SIMPLE_DIALOG,
                    params
                )
            }
            else -> {
                val viewModel = fragment.viewModel
                // Reads the view model's current value at click time, not the last state the
                // fragment drew.
                val currentState = viewModel.mutableState.value
                if (currentState is ErrorState) {
                    val logoutFlowValue = viewModel.logoutFlow.value
                    // A failed logout is reset to Marker.IDLE, which loadProfileState turns back
                    // into content, instead of reloading.
                    if (logoutFlowValue is LogoutError) {
                        viewModel.logoutFlow.value = Marker.IDLE
                    } else {
                        viewModel.reload()
                    }
                }
            }
        }
    }
}
