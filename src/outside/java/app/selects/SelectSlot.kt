/*
 * Holds one clause's registration in a select: its parameter, block, completion and cancellation
 * hooks, and the state that dispose cancels.
 */
package app.selects

import concurrency.CancelHandle
import factories.SelectCallbackFactory
import androidx.leanback.widget.v_2
import holders.CoroutineContextHolder
import heap.ResumableHandle
import kotlin.jvm.internal.j_2

class SelectSlot(
    @JvmField val select: SelectImplementation<*>,
    @JvmField val param: Any?,
    block: Function3<*, *, *, *>,
    @JvmField val completion: Function3<*, *, *, *>,
    @JvmField val onCancellation: v_2,
    @JvmField val context: CoroutineContextHolder,
    callbackFactory: SelectCallbackFactory
) {
    @JvmField
    var state: Any? = null
    @JvmField
    val block: j_2 = block as j_2
    /**
     * Stays -1 until something sets it, and is passed to onCancel together with the select's state
     * holder.
     */
    @JvmField
    var resumeIndex = -1

    fun dispose() {
        val s = state
        // Only a ResumableHandle or a CancelHandle is cancelled; any other state, null included,
        // is left as it is.
        if (s is ResumableHandle<*>) s.onCancel(resumeIndex, select.stateHolder) else (s as? CancelHandle)?.dispose()
    }
}
