/*
 * Opens the web player for one game button: users who are not logged in go to login, otherwise the
 * app navigates to the URL that the button type selects from the first game emission.
 */
package app.game

import app.fragment.FragmentType
import app.webplayer.WebPlayerParameters
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first

class WebPlayerLauncher(private val viewModel: GameViewModel, private val type: GameButtonType) {
    suspend fun CoroutineScope.invoke() {
        val router = viewModel.router
        try {
            val isLoggedIn = viewModel.authManager.isLoggedIn.first()
            if (!isLoggedIn) {
                router.navigateToLogin()
                return
            }
            val gameSource = viewModel.gameSource
            require(gameSource.gameId != null) { "You must call initWithGameId() before" }
            val url = webPlayerUrl(gameSource.game, type).first()!!
            router.navigate(FragmentType.WEB_PLAYER, WebPlayerParameters(url), false)
        } catch (e: TimeoutCancellationException) {
            // Timeouts are ignored like any other failure
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
        }
    }
}
