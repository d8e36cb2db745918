package app.games

import app.details.DetailsScreens.idle
import app.details.DetailsScreens.shown
import app.details.DetailsScreens.waitFor
import app.fragment.FragmentType
import app.model.list.GameListItem
import app.ui.matches.ContentAdapter
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import ru.vellanix.fnl.atv.screens.root.RootActivity
import stub.api.StubApi
import stub.api.StubData
import stub.api.StubServer

/**
 * Starts the app the way a TV does, against the stand-in API server, and opens the schedule from
 * the menu's screen type. Its games answers can be made to fail.
 */
object ScheduleScreens {

    /** While set, the stand-in answers every request for games with a server error. */
    @Volatile
    var failGames = false

    /** The stand-in's answers, with the games requests failing while [failGames] is set. */
    private val baseUrl: String by lazy {
        val api = StubApi(StubData.load())
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            if (failGames && exchange.requestURI.path == "/games") {
                val body = """{"success":false,"message":"Сервис расписания недоступен"}""".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(503, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                api.handle(exchange)
            }
        }
        server.executor = Executors.newFixedThreadPool(4) { task -> Thread(task, "schedule-stub").apply { isDaemon = true } }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }

    /** Starts the app and opens the schedule as the menu does, its games answers failing when [failing]. */
    fun openSchedule(failing: Boolean = false): GamesFragment {
        failGames = failing
        System.setProperty(StubServer.BASE_URL_PROPERTY, baseUrl)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        activity.router.navigate(FragmentType.GAMES, null, true)
        return waitFor("the schedule") { activity.shown<GamesFragment>()?.takeIf { it.binding != null } }
    }

    /** The ids of the match cards an adapter shows, in order. */
    val ContentAdapter.gameIds: List<Long>
        get() = items.filterIsInstance<GameListItem>().map { it.id }
}
