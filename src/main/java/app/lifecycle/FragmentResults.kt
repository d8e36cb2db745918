package app.lifecycle

import androidx.fragment.app.Fragment
import app.fragment.FragmentResultReceiver
import app.tasks.ResultListenerAdapter

/**
 * Registers [receiver] for the results posted under each of its keys. The listeners follow this
 * fragment's lifecycle: a result arrives once the fragment is started.
 */
fun Fragment.setFragmentResultListeners(receiver: FragmentResultReceiver) {
    val adapter = ResultListenerAdapter(receiver)
    for (key in receiver.getRequestKeys()) {
        parentFragmentManager.setFragmentResultListener(key, this) { requestKey, result ->
            adapter.onResult(result, requestKey)
        }
    }
}
