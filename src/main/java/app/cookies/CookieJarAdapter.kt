package app.cookies

import java.io.IOException
import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp's cookie jar over a java.net [CookieHandler]: cookies go to the handler as Set-Cookie
 * headers and come back from its Cookie headers. A handler failure loses those cookies only.
 */
class CookieJarAdapter(private val cookieHandler: CookieHandler) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val headers = mapOf("Set-Cookie" to cookies.map { it.toString() })
        try {
            cookieHandler.put(url.toUri(), headers)
        } catch (e: IOException) {
            // not stored
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val headers = try {
            cookieHandler.get(url.toUri(), emptyMap())
        } catch (e: IOException) {
            return emptyList()
        }
        val cookies = ArrayList<Cookie>()
        for ((name, values) in headers) {
            if (!name.equals("Cookie", ignoreCase = true) && !name.equals("Cookie2", ignoreCase = true)) continue
            for (header in values) {
                for (pair in header.split(';', ',')) {
                    val cookieName = pair.substringBefore('=').trim()
                    if (cookieName.isEmpty() || '=' !in pair) continue
                    val value = pair.substringAfter('=').trim().removeSurrounding("\"")
                    cookies.add(Cookie.Builder().name(cookieName).value(value).domain(url.host).build())
                }
            }
        }
        return cookies
    }
}
