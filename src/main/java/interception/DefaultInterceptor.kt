package interception

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the backend for JSON on every request that does not say what it accepts.
 */
class DefaultInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
