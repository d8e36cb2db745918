package app.fragment2

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.emoji.ImagePreloader
import app.errors.ResourceProvider
import app.feed.AuthManager
import app.fragment.FragmentNavigator
import app.fragment.FragmentResultReceiver
import app.simpledialog.SimpleDialogButton
import app.simpledialog.SimpleDialogResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The signed-in user and the logout state, combined into the profile state. The logout dialog's
 * answer comes back under RequestKeys.LOGOUT_RESULT_KEY.
 */
class ProfileViewModel(
    private val authManager: AuthManager,
    val navigator: FragmentNavigator,
    val imagePreloader: ImagePreloader,
    val errorMapper: ResourceProvider,
) : ViewModel(), FragmentResultReceiver {

    val mutableState = MutableStateFlow<ProfileState>(LoadingState)
    val state: StateFlow<ProfileState> = mutableState

    val logoutFlow = MutableStateFlow<LogoutState>(Marker.IDLE)

    /**
     * Set once the avatar is fetched; loadProfileState fetches it only while this is false.
     */
    var loaded = false

    private var loadJob: Job? = null

    /**
     * Shows progress and collects the user and the logout state again; a failure of the
     * collection becomes an ErrorState, whose button calls this again.
     */
    fun reload() {
        loadJob?.cancel()
        mutableState.value = LoadingState
        loadJob = viewModelScope.launch {
            try {
                combine(authManager.user, logoutFlow, combinedDataConstructor)
                    .collectLatest { loadProfileState(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mutableState.value = ErrorState(errorMapper.map(e, false))
            }
        }
    }

    /**
     * Stops the collection when the screen is gone for good.
     */
    fun dispose() {
        loadJob?.cancel()
        loadJob = null
    }

    override fun getRequestKeys(): List<String> = listOf(RequestKeys.LOGOUT_RESULT_KEY)

    /**
     * The logout dialog's answer: its second button ("ok") ends the session, the first keeps it.
     */
    override fun deliverResult(key: String, parcelable: Parcelable?) {
        if (key == RequestKeys.LOGOUT_RESULT_KEY &&
            (parcelable as? SimpleDialogResult)?.clickedButton == SimpleDialogButton.BUTTON2
        ) {
            logout()
        }
    }

    private fun logout() {
        logoutFlow.value = Marker.LOGGING_OUT
        viewModelScope.launch {
            try {
                authManager.clearAndRefresh()
                logoutFlow.value = Marker.IDLE
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logoutFlow.value = LogoutError(e)
            }
        }
    }
}
