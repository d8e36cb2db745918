/*
 * Passes lifecycle events to an activity's registry and attaches a reporting fragment to an
 * activity. dispatch does nothing for activities that are not v_2 or whose e() returns null.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.FragmentManager
import android.os.Build

object ReportFragmentCompanion {
    fun dispatch(activity: Activity?, event: n_2) {
        if (activity is v_2) {
            val registry = (activity as v_2).e()
            if (registry != null) {
                registry.d(event)
            }
        }
    }

    fun injectIfNeededIn(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(ReportFragment.LifecycleCallbacks())
        }

        val fragmentManager: FragmentManager = activity.fragmentManager
        // The fixed tag keeps repeated calls from adding a second fragment;
        // executePendingTransactions attaches it before the call returns.
        if (fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            fragmentManager.beginTransaction()
                .add(ReportFragment(), REPORT_FRAGMENT_TAG)
                .commit()
            fragmentManager.executePendingTransactions()
        }
    }

    private const val REPORT_FRAGMENT_TAG =
        "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
}
