package interception

import app.api.ApiErrorParser
import time.TimeReceiver
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Kind 0 (an application interceptor over [ApiErrorParser]) turns an unsuccessful response whose
 * body is the backend's error into the ApiException the parser makes. Kind 1 (a network
 * interceptor over [TimeReceiver]) hands the Date header of each response to the TimeReceiver.
 */
class DependentInterceptor(private val kind: Int, private val dependency: Any) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = when (kind) {
        0 -> {
            val parser = dependency as ApiErrorParser
            val response = chain.proceed(chain.request())
            val body = response.body
            if (response.isSuccessful || body == null) {
                response
            } else {
                // Reading the body consumes it, so the response goes on with a copy.
                val text = body.string()
                parser.parseError(response.code, response.message, text)?.let { throw it }
                response.newBuilder().body(text.toResponseBody(body.contentType() ?: parser.jsonMediaType)).build()
            }
        }
        else -> {
            val timeReceiver = dependency as TimeReceiver
            val response = chain.proceed(chain.request())
            response.headers.getDate("Date")?.let { timeReceiver.onServerTime(it.time, response.receivedResponseAtMillis) }
            response
        }
    }
}
