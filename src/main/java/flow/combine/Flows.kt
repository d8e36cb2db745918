package flow.combine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The project's name for a kotlinx flow. The merged FlowDispatcher class (outside the build) held
 * kotlinx's own flow implementations; callers use only the type and kind 3.
 */
typealias FlowDispatcher<T> = Flow<T>

/**
 * Kind 3: a flow that emits [value] once.
 */
@Suppress("UNUSED_PARAMETER")
fun <T> FlowDispatcher(kind: Int, value: T): FlowDispatcher<T> = flowOf(value)
