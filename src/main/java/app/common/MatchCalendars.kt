package app.common

import android.content.Context
import java.util.Calendar
import java.util.TimeZone
import ru.vellanix.fnl.atv.R

/**
 * The calendars and month names the match screen formats its date and time with.
 */
class MatchCalendars(context: Context) {

    /**
     * In the device's zone; the shown date and time are local.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Moscow time (GMT+3), where a kick-off at exactly midnight means "time not known yet".
     */
    val mskCalendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))

    /**
     * Indexed by Calendar.MONTH.
     */
    val monthNames: Array<String> = context.resources.getStringArray(R.array.months)
}
