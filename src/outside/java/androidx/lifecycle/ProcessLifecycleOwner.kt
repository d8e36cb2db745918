/*
 * Holds one process-wide instance in i and counts resumes in b; only the resume that brings b to 1
 * acts, passing ON_RESUME to f.d the first time and afterwards removing a pending g from e.
 */
package androidx.lifecycle

import android.os.Handler
import app.startup.InitializationRunnable
import app.tasks.DispatchRunnable

class ProcessLifecycleOwner : v_2 {

    var a = 0

    var b = 0

    var e: Handler? = null
    var c = true
    var d = true
    val f: x_2 = x_2(this)
    val g = DispatchRunnable(14, this)
    val h = InitializationRunnable(15, this)

    fun activityResumed() {
        b++
        if (b == 1) {
            if (c) {
                f.d(n_2.ON_RESUME)
                c = false
            } else {
                val handler = e
                // Requires e to be set by then, as !! throws otherwise.
                handler!!.removeCallbacks(g)
            }
        }
    }

    override fun e(): x_2 = f

    companion object {
        @JvmField
        val i = ProcessLifecycleOwner()
    }
}
