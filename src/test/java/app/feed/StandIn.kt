package app.feed

import app.network.di.ApplicationContextModule
import app.network.di.SingletonComponent
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import stub.api.StubServer

/**
 * The app's singletons as the component builds them, pointed at a fresh stand-in API server.
 */
object StandIn {

    lateinit var baseUrl: String
        private set

    fun component(): SingletonComponent {
        StubServer.stop()
        baseUrl = StubServer.start()
        System.setProperty(StubServer.BASE_URL_PROPERTY, baseUrl)
        return SingletonComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
    }

    /** What a phone does to confirm a TV sign-in code for a user. */
    fun activate(code: String, phone: String, password: String) {
        val connection = URL(baseUrl + "auth/activate").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"code":"$code","phone":"$phone","password":"$password"}""".toByteArray())
        }
        check(connection.responseCode == 200) { "activation failed: ${connection.responseCode}" }
        connection.disconnect()
    }
}
