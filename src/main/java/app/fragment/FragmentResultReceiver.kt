package app.fragment

import android.os.Parcelable

/**
 * Receives the results other screens post for it: getFilters names the request keys it listens
 * to, and each result comes to restoreSavedState with its key and its "params" parcelable.
 */
interface FragmentResultReceiver {

    fun getFilters(): List<String>

    fun restoreSavedState(key: String, parcelable: Parcelable?)

    /**
     * The name ResultListenerAdapter delivers a result by.
     */
    fun deliverResult(requestKey: String, result: Parcelable) = restoreSavedState(requestKey, result)
}
