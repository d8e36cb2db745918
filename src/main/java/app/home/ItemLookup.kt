/*
 * Logs the opening of the category whose id matches itemId, reading the category cache once on the
 * view model scope and passing its match, or null when none matches, to analytics, with failures
 * swallowed.
 */
package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal fun MainViewModel.lookupItem(itemId: Long) {
    viewModelScope.launch {
        try {
            val category = categoriesStore.cache.data.first()
                .firstOrNull { it.id == itemId }
            analytics.onCategoryOpened(category)
        } catch (e: TimeoutCancellationException) {
            // A timeout is treated as an ordinary failure and ignored.
        } catch (e: CancellationException) {
            // Ordinary cancellation is rethrown so the coroutine still stops; the timeout clause
            // must stay above this one, because a timeout is also a CancellationException and
            // would otherwise be rethrown.
            throw e
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }
}
