package app.fragment

import android.os.Parcelable

/**
 * Receives the results other screens post for it: getRequestKeys names the request keys it listens
 * to, and each result comes to deliverResult with its key and its "params" parcelable.
 */
interface FragmentResultReceiver {

    fun getRequestKeys(): List<String>

    fun deliverResult(key: String, parcelable: Parcelable?)
}
