package app.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import app.emoji.FormEvent
import app.errors.ResourceProvider
import app.feed.AuthManager
import app.fragment.FragmentNavigator
import app.state.ErrorState
import app.state.PageState
import app.validation.PhoneValidator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * Holds the login form state; after a successful login it follows the action in the saved login
 * parameters.
 */
class LoginViewModel(
    savedStateHandle: SavedStateHandle,
    val userProvider: AuthManager,
    val router: FragmentNavigator,
    private val errorMapper: ResourceProvider
) : ViewModel() {

    /**
     * Null when the screen was opened without login parameters; then a successful login stops
     * after authorizing.
     */
    val savedState: LoginParameters? =
        savedStateHandle[LoginFragment.LOGIN_PARAMETERS_KEY]

    private val loginResult = MutableStateFlow<PageState>(UiStatus.IDLE)

    val hasSavedState: Boolean = savedState != null

    @OptIn(ExperimentalCoroutinesApi::class)
    val userFlow = userProvider.user.mapLatest { it != null }

    private val isLoading = MutableStateFlow(false)
    val isLoadingView: StateFlow<Boolean> = isLoading

    private val error = MutableStateFlow<String?>(null)
    val errorView: StateFlow<String?> = error

    private val message = MutableStateFlow<String?>(null)
    val messageView: StateFlow<String?> = message

    val events = MutableSharedFlow<FormEvent>()
    val eventsView: SharedFlow<FormEvent> = events

    var username: String? = ""
    var password: String? = ""

    val submitting = MutableStateFlow(false)

    var pendingJob: Job? = null
    private var loginJob: Job? = null

    fun login() {
        // Local copies let the null checks smart-cast and keep the launched coroutine on the
        // values that were checked.
        val username = username
        val password = password
        // A call while a login is still running is ignored.
        if (loginJob?.isActive == true) return
        // Invalid input returns without changing any state.
        if (username.isNullOrEmpty() ||
            !PhoneValidator.PHONE_REGEX.matches(username) || password.isNullOrEmpty()
        ) return
        loginResult.value = UiStatus.LOADING
        loginJob = viewModelScope.launch {
            try {
                userProvider.authorize(username, password)
                if (savedState == null) return@launch
                // Waits for the submitting flag before notifying the form
                submitting.filter { it }.first()
                events.emit(FormEvent)
                // Used as an expression so every action must be handled
                when (savedState.actionAfterLogin) {
                    NavAction.GO_BACK -> router.dispatchBack()
                }.let { }
            } catch (e: Throwable) {
                // A 401 that carries a message shows that text and returns to IDLE; every other
                // failure becomes an ErrorState without details.
                if (e is ApiException && e.code == 401 && !e.message.isNullOrEmpty()) {
                    error.value = ""
                    message.value = e.message
                    loginResult.value = UiStatus.IDLE
                } else {
                    loginResult.value = ErrorState(errorMapper.map(e, withDetails = false))
                }
            }
        }
    }

    /**
     * The form's state as the screen shows it: progress while LOADING, the error view after an
     * ErrorState.
     */
    val uiState: StateFlow<PageState>
        get() = loginResult

    /**
     * The text under the password field: the server's message after a 401, null otherwise.
     */
    val errors: Flow<String?>
        get() = messageView

    /**
     * The form's input; a new attempt drops the message of the last one.
     */
    fun login(phone: String, password: String) {
        username = phone
        this.password = password
        message.value = null
        login()
    }

    /**
     * Back from a failed attempt to the form; later states are kept.
     */
    fun resetLoginResultViewIfFail() {
        if (loginResult.value is ErrorState) {
            loginResult.value = UiStatus.IDLE
        }
    }

    /**
     * The error view's button: back to the form, and with retry the same login again.
     */
    fun backToForm(retry: Boolean) {
        resetLoginResultViewIfFail()
        if (retry) login()
    }

}
