/*
 * Builds schedule cards from three games fetched through the StandIn component's API client,
 * together with its leagues. It checks a finished card, a live card and an upcoming card, a
 * trailing spacer, and a separately mapped video row. The default time zone is set to GMT+03:00 so
 * that labels such as "Вчера", "Завтра" and "18:00" come out the same on any machine, and
 * restoreZone puts the original zone back after the test.
 */
package app.schedule

import app.api.entities.Video
import app.feed.StandIn
import app.model.ItemsPage
import app.model.League
import app.model.list.GameListItem
import app.model.list.ListItem
import app.model.list.SpacerListItem
import app.model.list.VideoListItem
import app.model.state.GameState
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleItemMapperTest {

    /**
     * Captured when the test instance is built, before the test changes the default, so
     * restoreZone can undo it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun matchesAndVideosBecomeCards() {
        // The stand-in's times are Moscow times; the device is in Moscow too.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val component = StandIn.component()
        val client = component.apiClient
        val (games, leagues) = runBlocking(Dispatchers.IO) {
            withTimeout(10_000) {
                listOf(1103L, 1104L, 1106L).map { client.api.fetchGame(it) } to
                    component.tournamentsProvider.leagues.first()
            }
        }
        val mapper = component.scheduleItemMapper

        val cards = mapper.buildItems(ItemsPage(games, hasMore = true, pages = 1), leagues)
        val video = ArrayList<ListItem>()
        // addItems appends to the list passed in. League id 2 is expected to come out as
        // League.LEON_A, and the unixtime as a two-digit-year date label.
        mapper.addItems(listOf(Video(501, "Обзор 2 тура", unixtime = 1_700_000_000, league = 2)), leagues, 0, 0, 0, video)

        val (finished, live, upcoming) = cards.take(3).map { it as GameListItem }
        // The logo URLs are copied from the actual card, so the comparison covers id, status,
        // league, titles, score and day label only.
        val expected = GameListItem(
            id = 1103, status = GameState.FINISHED, league = League.PARI,
            teamATitle = "Заря", teamALogoUrl = finished.teamALogoUrl, teamBTitle = "Ракета", teamBLogoUrl = finished.teamBLogoUrl,
            infoBlockTitle = "4:0", infoBlockSubtitle = "Вчера",
        )
        assertEquals(expected, finished)
        assertEquals(GameState.LIVE, live.status)
        assertEquals("1:0", live.infoBlockTitle)
        assertEquals("${games[1].durationMinutes} мин", live.infoBlockSubtitle)
        assertEquals(null, upcoming.status)
        assertEquals("18:00", upcoming.infoBlockTitle)
        assertEquals("Завтра", upcoming.infoBlockSubtitle)
        assertEquals(SpacerListItem(4), cards.last())
        // Three game cards plus SpacerListItem(4) make four, so no other item was produced.
        assertEquals(4, cards.size)
        assertEquals(listOf(VideoListItem(501, "Обзор 2 тура", "15.11.23", null, League.LEON_A)), video)
    }
}
