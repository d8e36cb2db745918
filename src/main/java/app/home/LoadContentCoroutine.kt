/*
 * Reports a category opening to analytics. It resolves the selected league's id, takes the first
 * emission of that league's categories, and passes on the category whose id matches, or null if
 * none does. Timeouts and other failures are dropped.
 */
package app.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first

internal class LoadContentCoroutine(
    private val viewModel: MainViewModel,
    private val id: Long
) {

    suspend operator fun invoke() {
        try {
            val selected = viewModel.bannersState.value
            // With no selection, or no league found for it, null is passed to categories.
            val league = if (selected != null) viewModel.leaguesRepository.findLeague(selected)?.id else null
            val categories = viewModel.league.categories(league).first()
            viewModel.analytics.onCategoryOpened(categories.find { it.id == id })
        } catch (e: TimeoutCancellationException) {
        } catch (e: CancellationException) {
            // TimeoutCancellationException is a CancellationException too, so it must be caught
            // above to be ignored rather than rethrown.
            throw e
        } catch (e: Throwable) {
        }
    }

}
