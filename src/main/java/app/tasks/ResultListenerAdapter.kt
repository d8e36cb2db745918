/*
 * Takes the "params" Parcelable out of a fragment result Bundle and forwards it, with the request
 * key, to a FragmentResultReceiver.
 */
package app.tasks

import android.app.usage.UsageStatsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.fragment.FragmentResultReceiver
import compat.ParcelableCompat

/**
 * onResult casts delegate to FragmentResultReceiver, so a
 * delegate of another type throws ClassCastException.
 */
class ResultListenerAdapter(delegate: Any?) {

    private val delegate: Any?

    init {
        this.delegate = delegate
    }

    constructor(receiver: FragmentResultReceiver) : this(receiver as Any?)

    /**
     * API 33 and up read through ParcelableCompat.getParams, while older versions use the untyped
     * getParcelable; either way a null result makes params!! throw NullPointerException.
     */
    fun onResult(result: Bundle, requestKey: String) {
        val params: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            ParcelableCompat.getParams(result) as Parcelable?
        } else {
            result.getParcelable(
                "params"
            )
        }
        (this.delegate as FragmentResultReceiver).deliverResult(
            requestKey,
            params!!
        )
    }
}
