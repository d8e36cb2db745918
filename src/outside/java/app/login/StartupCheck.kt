package app.login

import app.emoji.FormEvent
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Runs the same post-login steps as LoginViewModel.login(), but after fetching the user instead of
 * authorizing.
 */
suspend fun startupCheck(viewModel: LoginViewModel) {
    viewModel.userProvider.fetchUserWithRetry()
    if (viewModel.savedState == null) return
    // Waits for the submitting flag before notifying the form
    viewModel.submitting.filter { it }.first()
    viewModel.events.emit(FormEvent)
    // Used as an expression so every action must be handled
    when (viewModel.savedState.actionAfterLogin) {
        LoginAction.BACK -> viewModel.router.dispatchBack()
    }.let { }
}
