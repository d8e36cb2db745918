/*
 * Exposes dispatchIn as a plain function that turns a flow into a SharedFlow within a scope.
 */
package app.sync

import app.common.dispatchIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

object FlowUtils {

    fun <T> collectIn(flow: Flow<T>, scope: CoroutineScope): SharedFlow<T> = flow.dispatchIn(scope)
}
