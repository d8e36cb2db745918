/*
 * Reads the dialog parameters from saved state and copies their three text resource ids once, at
 * construction. On a click, it posts a SimpleDialogResult under the request key and then navigates
 * back.
 */
package app.simpledialog

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.fragment.FragmentNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class SimpleDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val router: FragmentNavigator
) : ViewModel() {
    // Dialog parameters stored in the saved state; required to be present
    private val parameters = savedStateHandle.get<Parcelable>("params")!! as SimpleDialogParameters

    val titleResId = parameters.titleResId

    val button1TextResId = parameters.button1TextResId

    val button2TextResId = parameters.button2TextResId

    fun onButtonClick(isFirst: Boolean) {
        // A true flag maps to BUTTON1 and false to BUTTON2, matching the fragment's two click
        // listeners.
        val button = if (isFirst) SimpleDialogButton.BUTTON1 else SimpleDialogButton.BUTTON2
        router.setFragmentResult(parameters.requestKey, SimpleDialogResult(button))
        // The dialog leaves once it has answered.
        router.dispatchBack()
    }
}
