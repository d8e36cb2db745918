/*
 * Executes a Coil NetworkRequest on an OkHttp Call.Factory from a suspend function, converting
 * request and response through FragmentFactoryWrapper and passing the converted response to a
 * handler.
 */
package app.network

import app.exception.ResponseHandler
import coil3.network.NetworkRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response
import support.FragmentFactoryWrapper

internal data class CallFactoryNetworkClient(
    val callFactory: Call.Factory
) {

    companion object {

        @JvmStatic
        suspend fun execute(
            callFactory: Call.Factory,
            request: NetworkRequest,
            block: ResponseHandler
        ): Any? {

            val httpRequest = FragmentFactoryWrapper.toHttpRequest(request)

            // Suspends until ContinuationCallback resumes the coroutine; the same callback is also
            // registered for cancellation, and use closes the Response once the handler returns or
            // throws.
            return suspendCancellableCoroutine<Response> { continuation ->
                val call = callFactory.newCall(httpRequest)
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }.use { block(FragmentFactoryWrapper.toNetworkResponse(it)) }
        }
    }
}
