/*
 * Opens the banner with the given id. It reads the first emission of bannersStore's banners, finds
 * the banner by id, and navigates to the game or video screen with the content's id. If no banner
 * matches, it returns without navigating. Content of any other type, timeouts and other failures
 * are swallowed, while plain cancellation is rethrown.
 */
package app.home

import app.api.entities.Game
import app.api.entities.Video
import app.fragment.FragmentType
import app.game.GameParameters
import app.videodetails.VideoParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first

internal class OpenContentCoroutine(
    private val viewModel: MainViewModel,
    private val id: Long
) {

    suspend operator fun invoke() {
        val router = viewModel.router
        try {
            val banner = viewModel.bannersStore.banners.first()
                .find { it.id == id } ?: return

            when (banner.content) {
                is Game -> {
                    router.navigate(FragmentType.GAME, GameParameters(banner.content.id), false)
                }
                is Video -> {
                    router.navigate(FragmentType.VIDEO, VideoParameters(banner.content.id), false)
                }
                else -> {
                    // This is caught by the Throwable clause below, so unknown content ends
                    // without navigation.
                    throw NoWhenBranchMatchedException()
                }
            }
        } catch (e: TimeoutCancellationException) {
            // ignore
        } catch (e: CancellationException) {
            // TimeoutCancellationException extends CancellationException, so its clause must stay
            // above this one or timeouts would be rethrown.
            throw e
        } catch (e: Throwable) {
            // ignore
        }
    }

}
