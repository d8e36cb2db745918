package app.tasks

import android.app.usage.UsageStatsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.fragment.FragmentResultReceiver
import compat.ParcelableCompat
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.I5
import io.appmetrica.analytics.impl.c2_2
import io.appmetrica.analytics.impl.u2_2

/**
 * One adapter serves three roles, and each method casts delegate to the type its role needs, so a
 * delegate of another type throws ClassCastException.
 */
class ResultListenerAdapter(delegate: Any?) : FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback {

    private val delegate: Any?

    init {
        this.delegate = delegate
    }

    constructor(receiver: FragmentResultReceiver) : this(receiver as Any?)

    override fun apply(input: Any?): Any? {
        return u2_2.c(
            this.delegate as c2_2,
            input as UsageStatsManager
        )
    }

    fun onResult(result: Bundle, requestKey: String) {
        // From API 33 the compat helper reads the bundle; older releases use the untyped
        // getParcelable under the key "params".
        val `object`: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            ParcelableCompat.getParams(result) as Parcelable?
        } else {
            result.getParcelable(
                "params"
            )
        }
        (this.delegate as FragmentResultReceiver).deliverResult(
            requestKey,
            `object`!!
        )
    }

    override fun onWaitFinished() {
        I5.a(this.delegate as I5)
    }
}
