package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.api.entities.Game
import app.api.entities.MatchStatus

/**
 * Counts the started activities. When the app comes back after all of them were stopped, the
 * session starts anew: values cached before sessionStartTime are fetched again.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    /** elapsedRealtime of the last return to the foreground; 0 until the app went to background once. */
    @Volatile
    var sessionStartTime: Long = 0L
        private set

    private var wasStopped = false

    /** The timeline keeps only the games that have not finished. */
    fun isVisible(game: Game): Boolean =
        game.status == MatchStatus.LIVE || game.status == MatchStatus.UPCOMING

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && wasStopped) {
            sessionStartTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops the old activity before the new one starts; that is no
        // trip to the background.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) {
            wasStopped = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
