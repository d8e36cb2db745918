package app.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Loads the account first if nothing is stored yet, then follows the stored state.
 */
fun AuthManager.accountStates(): Flow<AccountState> = flow {
    // The load is triggered only when nothing is stored. filterNotNull then skips nulls until a
    // value arrives.
    if (store.value == null) {
        refresh()
    }
    emitAll(store.filterNotNull())
}
