package app.prefs

import android.os.Handler
import android.os.Looper
import app.emoji.MessageCallback

/**
 * Passes a selected id on to callback without flooding it: the first selection goes through at
 * once, and while selections follow each other within 420 ms only the last one is passed on, 420 ms
 * after it was made. Message 0 carries a pending id, message 1 marks the quiet period.
 */
class SelectionDebouncer {

    var callback: Function1<*, Any?>? = null

    val handler = Handler(Looper.getMainLooper(), MessageCallback(this))

    /**
     * Passes an id on at once.
     */
    @Suppress("UNCHECKED_CAST")
    val listener: (Long) -> Unit = { id -> (callback as ((Long) -> Any?)?)?.invoke(id) }

    /**
     * null unregisters the callback and drops a pending id with it.
     */
    fun registerListener(listener: Function1<*, Any?>?) {
        callback = listener
        if (listener == null) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun select(id: Long) {
        if (handler.hasMessages(1)) {
            handler.removeMessages(0)
            handler.sendMessageDelayed(handler.obtainMessage(0, id), QUIET_PERIOD_MS)
        } else {
            listener(id)
        }
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, QUIET_PERIOD_MS)
    }

    companion object {
        const val QUIET_PERIOD_MS = 420L
    }
}
