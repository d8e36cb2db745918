package app.util

import java.util.Calendar

/**
 * Start of the day of [timeMs] in the calendar's zone. The calendar is left set to that start.
 */
fun startOfDay(timeMs: Long, calendar: Calendar): Long {
    calendar.timeInMillis = timeMs
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Start of the day [days] days after the day of [timeMs] (before it when negative).
 */
fun shiftDays(timeMs: Long, days: Int, calendar: Calendar): Long {
    startOfDay(timeMs, calendar)
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return calendar.timeInMillis
}
