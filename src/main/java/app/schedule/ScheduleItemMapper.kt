/*
 * Turns a page of games and videos into list rows for the schedule screen. buildItems fixes the
 * yesterday, today and tomorrow boundaries once from the time provider, then addItems maps each
 * item in order. A spacer row closes the list when the page reports more items. Games show a score
 * or kick-off time, plus a relative day label or minutes played; videos show a formatted date. The
 * calendar and formatter fields are reused on every call and changed in place.
 */
package app.schedule

import android.content.Context
import ru.vellanix.fnl.atv.R
import app.api.entities.ContentTypeBase
import app.api.entities.Game
import app.api.entities.LeagueDescriptor
import app.api.entities.MatchStatus
import app.api.entities.Video
import app.exception.toLeague
import app.model.ItemsPage
import app.model.state.GameState
import app.model.list.GameListItem
import app.model.list.ListItem
import app.model.list.SpacerListItem
import app.model.list.VideoListItem
import app.time.TimeProvider
import app.util.shiftDays
import app.util.startOfDay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Maps domain content to the UI list, appending a spacer when more items are available.
 */
class ScheduleItemMapper(
    context: Context,
    private val timeProvider: TimeProvider
) {
    private val calendar = Calendar.getInstance()
    /**
     * Fixed to GMT+3 and used only to detect start times that fall exactly on midnight there.
     */
    private val mskCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))

    private val dateFormat = SimpleDateFormat("dd.MM.yy")
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so the array must list twelve names starting
     * with January.
     */
    private val monthNames = context.resources.getStringArray(R.array.months)
    private val todayLabel = context.getString(R.string.today)
    private val tomorrowLabel = context.getString(R.string.tomorrow)
    private val yesterdayLabel = context.getString(R.string.yesterday)
    private val minutesLabel = context.getString(R.string.minutes)

    fun buildItems(items: ItemsPage, leagues: List<LeagueDescriptor>): List<ListItem> {
        // Counts the trailing spacer row: three items with hasMore give capacity 4 and four rows,
        // while no items and no more give an empty list.
        val loadMore = if (items.hasMore) 1 else 0

        if (items.items.size + loadMore == 0) return emptyList()

        val result = ArrayList<ListItem>(items.items.size + loadMore)

        val now = timeProvider.now()
        // These three values are matched by exact equality against startOfDay results in addItems,
        // so they must be day starts taken from the same calendar.
        val yesterdayStart = shiftDays(now, -1, calendar)
        val todayStart = startOfDay(now, calendar)
        val tomorrowStart = shiftDays(now, 1, calendar)

        addItems(items.items, leagues, yesterdayStart, todayStart, tomorrowStart, result)

        if (loadMore != 0 && items.items.size < Int.MAX_VALUE) {
            result.add(SpacerListItem(4))
        }

        return result
    }

    fun addItems(
        items: List<ContentTypeBase>,
        leagues: List<LeagueDescriptor>,
        yesterdayStart: Long,
        todayStart: Long,
        tomorrowStart: Long,
        result: ArrayList<ListItem>
    ) {
        // Appends to result in input order, one row per item; a league id that is missing or not
        // found in leagues leaves the row's league null.
        items.forEachIndexed { index, item ->
            val listItem = when (item) {
                is Game -> {
                    val state = when (item.status) {
                        MatchStatus.LIVE -> GameState.LIVE
                        MatchStatus.FINISHED -> GameState.FINISHED
                        else -> null
                    }
                    val league = item.league?.let { leagueId ->
                        leagues.find { it.id == leagueId }
                    }?.toLeague()
                    val homeTeam = item.homeTeam.name
                    val awayTeam = item.awayTeam.name
                    val scoreOrTime =
                        if (item.status == MatchStatus.LIVE || item.status == MatchStatus.FINISHED) {
                            // A live or finished game without a score shows 0:0.
                            item.score ?: "0:0"
                        } else {
                            item.unixtime?.let {
                                val unixtimeMillis = TimeUnit.SECONDS.toMillis(it)
                                val startOfDayMsk = startOfDay(unixtimeMillis, mskCalendar)

                                // A start exactly at midnight GMT+3 is treated as having no set
                                // time, so it falls back to the placeholder, just as a missing
                                // unixtime does.
                                if (startOfDayMsk != unixtimeMillis) {
                                    timeFormat.format(unixtimeMillis)
                                } else null
                            } ?: "---:---"
                        }

                    // Live games show elapsed minutes capped at 9999, so a null duration gives "0
                    // " plus the label; otherwise the status is the day of the start, or null when
                    // unixtime is missing.
                    val status = if (item.status == MatchStatus.LIVE) {
                        "${min(item.durationMinutes ?: 0, 9999)} $minutesLabel"
                    } else item.unixtime?.let {
                        val unixtimeMillis = TimeUnit.SECONDS.toMillis(it)
                        val startOfDayValue = startOfDay(unixtimeMillis, calendar)

                        val dayLabel = when (startOfDayValue) {
                            todayStart -> todayLabel
                            yesterdayStart -> yesterdayLabel
                            tomorrowStart -> tomorrowLabel
                            else -> null
                        }
                        // Resets calendar to the exact start instant after startOfDay has used it,
                        // so the day and month below come from the game time; for example, 5 March
                        // yields "5" plus monthNames[2].
                        calendar.timeInMillis = unixtimeMillis

                        dayLabel ?: run {
                            val day = calendar[Calendar.DAY_OF_MONTH]
                            val month = calendar[Calendar.MONTH]
                            "$day ${monthNames[month]}"
                        }
                    }

                    GameListItem(
                        id = item.id,
                        state = state,
                        league = league,
                        team1 = homeTeam,
                        team1Icon = item.homeTeam.logoUrl,
                        team2 = awayTeam,
                        team2Icon = item.awayTeam.logoUrl,
                        status = status,
                        time = scoreOrTime
                    )
                }

                is Video -> VideoListItem(
                    id = item.id,
                    name = item.name,
                    date = item.unixtime?.let {
                        // Formatted as day.month.two-digit year in the default time zone of
                        // SimpleDateFormat.
                        dateFormat.format(TimeUnit.SECONDS.toMillis(it))
                    },
                    thumbnail = item.thumbnailUrl,
                    league = item.league?.let {
                        leagues.find { league -> league.id == it }
                    }?.toLeague()
                )
            }

            result.add(listItem)
        }
    }
}
