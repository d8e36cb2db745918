/*
 * Cancel handle tied to one slot of a SharedBuffer; disposal holds the buffer's lock, so it runs
 * one at a time with other code locking that buffer.
 */
package app.sync

import app.coroutines.CancelHandle
import app.coroutines.Job

class SlotDisposable(
    val owner: SharedBuffer<Any?>,
    val index: Long,
    val value: Any?,
    val job: Job
) : CancelHandle {
    // Clears the buffer slot if it still holds this handle
    override fun dispose() {
        synchronized(owner) {
            if (index < owner.head()) return
            val slots = owner.buffer!!
            // Masking with size minus one maps the index into the array, so size 8 and index 13
            // give slot 5.
            if (slots[(slots.size - 1) and index.toInt()] !== this) return
            CoroutineUtils.clear(slots, index, CoroutineUtils.EMPTY)
            owner.cleanup()
        }
    }
}
