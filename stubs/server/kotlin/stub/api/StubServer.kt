/*
 * Stand-in for the app's API server, which can't be had. It serves the paths of app.api.ApiService
 * on a free localhost port, computing every answer from the data file stub-api/data.json and the
 * request. Runs and tests point the app's base URL (system property "fnl.api.url") at it.
 */
package stub.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object StubServer {
    /** The app reads its API base URL from this system property. */
    const val BASE_URL_PROPERTY = "fnl.api.url"

    private val servers = CopyOnWriteArrayList<HttpServer>()

    /** Starts a server on [port] of the loopback address (0: a free one) and returns its base URL, ending in "/". */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): String {
        val api = StubApi(StubData.load())
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> api.handle(exchange) }
        server.executor = Executors.newFixedThreadPool(4) { task -> Thread(task, "stub-api").apply { isDaemon = true } }
        server.start()
        servers += server
        return "http://127.0.0.1:${server.address.port}/"
    }

    /** Stops every server [start] started. */
    @JvmStatic
    fun stop() {
        servers.forEach { it.stop(0) }
        servers.clear()
    }
}

/** Runs the stand-in until the process is stopped; the first argument is the port (default: a free one). */
fun main(args: Array<String>) {
    val url = StubServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("Stand-in API server at $url")
    Thread.currentThread().join()
}

/** A failure answered as a non-2xx status with {"success":false,"message":...}. */
class StubError(val status: Int, override val message: String) : Exception(message)

/** One request as the handlers see it. */
class StubRequest(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val segments: List<String> = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { part -> part.substringBefore('=').let(::decode) to decode(part.substringAfter('=', "")) }
    val cookies: Map<String, String> = exchange.requestHeaders["Cookie"].orEmpty()
        .flatMap { it.split(';') }.map { it.trim() }.filter { '=' in it }
        .associate { it.substringBefore('=') to it.substringAfter('=') }

    /** The address the client used, so that URLs in answers point back at this server. */
    val baseUrl: String = "http://${exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}"}/"

    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }

    fun jsonBody(): JsonObject = try {
        Json.parseToJsonElement(body) as? JsonObject
    } catch (e: Exception) {
        null
    } ?: throw StubError(400, "Тело запроса должно быть объектом JSON")

    /** The query value [name] as a number, null when absent; a value that is no number is a 400. */
    fun long(name: String): Long? = query[name]?.let { it.toLongOrNull() ?: throw StubError(400, "Неверный параметр $name: $it") }

    fun int(name: String): Int? = long(name)?.let {
        if (it < Int.MIN_VALUE || it > Int.MAX_VALUE) throw StubError(400, "Неверный параметр $name: $it")
        it.toInt()
    }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
}

/** What a handler answers: a status, a content type, a body and extra headers. */
class StubReply(val status: Int, val contentType: String, val body: ByteArray, val headers: Map<String, String> = emptyMap()) {
    fun send(exchange: HttpExchange) {
        exchange.responseHeaders.add("Content-Type", contentType)
        headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    companion object {
        /** Compact JSON, so an error body reads exactly "success":false. */
        fun json(element: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
            StubReply(status, "application/json; charset=utf-8", Json.encodeToString(JsonElement.serializer(), element).toByteArray(), headers)

        fun error(status: Int, message: String) = json(buildJsonObject {
            put("success", false)
            put("message", message)
        }, status)
    }
}
