/*
 * Collects the leagues timeline and hands each emission to SyncLoadBlock, which collectLatest
 * restarts when a newer value arrives. Cancellation is swallowed. Any other failure sets the view
 * model's state to an ErrorState built from the mapped error with details.
 */
package app.home

import app.state.ErrorState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest

internal class ErrorHandlingCoroutine(
    private val viewModel: MainViewModel
) {

    suspend operator fun invoke() {
        try {
            viewModel.leaguesRepository.timeline().collectLatest(SyncLoadBlock(viewModel))
        } catch (e: CancellationException) {
            // ignore
        } catch (e: Throwable) {
            viewModel.state.value = ErrorState(viewModel.resources.map(e, withDetails = true))
        }
    }

}
