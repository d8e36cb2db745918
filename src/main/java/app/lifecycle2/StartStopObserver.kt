/*
 * Mirrors the lifecycle's started state into the host's isStarted flag.
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.screen.ScreenHost

class StartStopObserver(val owner: ScreenHost) : LifecycleEventObserver {
  override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    // Writes to the constructor's host, not the owner parameter; events other than ON_START and
    // ON_STOP leave the flag unchanged.
    if (event === Lifecycle.Event.ON_START) this.owner.isStarted = true else if (event === Lifecycle.Event.ON_STOP) this.owner.isStarted = false
  }
}
