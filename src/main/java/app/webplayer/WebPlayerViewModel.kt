/*
 * Holds the player screen's state: the parameters from the saved state handle, a URL flow seeded
 * from them, a load state flow that starts as Loading, and a user agent suffix that describes the
 * device. The fragment collects both flows and writes loadState, and the WebView client writes it
 * as well.
 */
package app.webplayer

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.errors.ResourceProvider
import app.state.PageState
import app.state.UiStateLoading
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

@HiltViewModel
internal class WebPlayerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Matches each character that is not an ASCII letter or digit.
     */
    private val urlSanitizer = Regex("""[^a-zA-Z0-9]""")

    val parameters = savedStateHandle.getRequired<WebPlayerParameters>()

    /**
     * Describes a page that failed to load for the error view.
     */
    val errorMapper = resourceProvider

    val loadState = MutableStateFlow<PageState>(UiStateLoading.Loading)

    /**
     * Nullable, so a null value makes the fragment record no URL and load nothing.
     */
    val urlState = MutableStateFlow<String?>(parameters.videoUrl)

    val userAgentSuffix = buildSuffix()

    private fun buildSuffix(): String {
        val device = sanitizeDeviceName(Build.DEVICE)
        val brand = sanitizeDeviceName(Build.BRAND)
        val model = sanitizeDeviceName(Build.MODEL)
        val sdkInt = Build.VERSION.SDK_INT
        val hardware = sanitizeDeviceName(Build.HARDWARE)
        // A null device field shows up as the text "null" in this string.
        return "VKVideo (AnroidTv; device/$device; brand/$brand; model/$model; SDK_INT/$sdkInt; hardware/$hardware; Partner/DEMO)"
    }

    /**
     * Each matching character becomes an underscore, so "Fire TV-2" gives "Fire_TV_2"; null and
     * empty names are returned as they are.
     */
    private fun sanitizeDeviceName(name: String?): String? =
        if (name.isNullOrEmpty()) name else urlSanitizer.replace(name, "_")
}
