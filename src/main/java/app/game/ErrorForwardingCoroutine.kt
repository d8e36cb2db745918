/*
 * Runs the game view model's data collection and turns any failure other than cancellation into an
 * ErrorState with a detailed error descriptor.
 */
package app.game

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ErrorForwardingCoroutine(private val viewModel: GameViewModel) {
    suspend fun CoroutineScope.invoke() {
        try {
            viewModel.collectData()
        } catch (e: CancellationException) {
        } catch (t: Throwable) {
            viewModel.combinedState.value = ErrorState(
                errorDescriptor = viewModel.resourceProvider.map(t, withDetails = true))
        }
    }
}
