package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi

/**
 * Typed read of a fragment result's parcelable, which Bundle offers from API 33.
 */
object ParcelableCompat {

    @RequiresApi(33)
    fun getParams(result: Bundle): Parcelable? {
        return result.getParcelable("params", Parcelable::class.java)
    }
}
