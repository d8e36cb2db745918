package app.cookies

/** The OkHttp cookie jar over a java.net.CookieHandler (okhttp-urlconnection). */
typealias CookieJarAdapter = okhttp3.JavaNetCookieJar
