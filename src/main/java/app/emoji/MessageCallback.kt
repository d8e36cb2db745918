/*
 * Handles message 0 by passing its Long payload to the debouncer's callback, accepts message 1
 * without acting, and declines every other message.
 */
package app.emoji

import android.os.Handler
import android.os.Message
import app.prefs.SelectionDebouncer

class MessageCallback(val holder: SelectionDebouncer) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        return when (message.what) {
            0 -> {
                (holder.callback as (Long) -> Any?).invoke(message.obj as Long)
                true
            }

            1 -> true
            else -> false
        }
    }
}
