package app.util

import java.util.Calendar

/**
 * The home rows' names for the day starts.
 */
object DateUtils {

    fun dayStart(timeMs: Long, days: Int, calendar: Calendar): Long = shiftDays(timeMs, days, calendar)

    fun todayStart(timeMs: Long, calendar: Calendar): Long = startOfDay(timeMs, calendar)
}
