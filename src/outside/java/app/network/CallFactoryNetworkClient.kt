package app.network

import app.exception.NetworkRequest
import app.exception.ResponseHandler
import http.HttpCallFactory
import http.HttpResponse
import httpcall.HttpCall
import kotlinx.coroutines.suspendCancellableCoroutine
import support.FragmentFactoryWrapper

internal data class CallFactoryNetworkClient(
    val callFactory: HttpCallFactory
) {

    companion object {

        @JvmStatic
        suspend fun execute(
            callFactory: HttpCallFactory,
            request: NetworkRequest,
            block: ResponseHandler
        ): Any? {

            val httpRequest = FragmentFactoryWrapper.toHttpRequest(request)

            // Suspends until the callback resumes it; `use` closes the response after block
            // returns, even if block throws.
            return suspendCancellableCoroutine<HttpResponse> { continuation ->
                val call = HttpCall(
                    callFactory,
                    httpRequest
                )
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)
                // Registered after enqueue, so cancelling the coroutine hands the cancellation to
                // the same callback object.
                continuation.invokeOnCancellation(callback)
            }.use { block(FragmentFactoryWrapper.toNetworkResponse(it)) }
        }
    }
}
