/*
 * Hands the RootActivity to ToastManager.attach when the observed lifecycle reports ON_CREATE and
 * ignores every other event.
 */
package app.toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ru.vellanix.fnl.atv.screens.root.RootActivity

/**
 * Attaches the manager once the activity is created, then stops observing.
 */
class ToastAttachObserver(
    private val activity: RootActivity,
    private val manager: ToastManager,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Removing itself before attach means this observer receives nothing more from that
            // lifecycle.
            source.lifecycle.removeObserver(this)
            manager.attach(activity)
        }
    }
}
