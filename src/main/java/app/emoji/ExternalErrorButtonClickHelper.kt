package app.emoji

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Passes clicks on an error button shown outside a screen (the root's error panel) on to the
 * screens' view models, which then load again. One instance is shared by the app.
 */
class ExternalErrorButtonClickHelper {

    private val clicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun onErrorButtonClick() {
        clicks.tryEmit(Unit)
    }

    /**
     * Calls listener on each click while scope is active.
     */
    fun setOnErrorButtonClickListener(scope: CoroutineScope, listener: () -> Unit) {
        scope.launch {
            clicks.collect { listener() }
        }
    }
}
