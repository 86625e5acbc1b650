package app.timeofday

import java.util.Calendar
import java.util.TimeZone

/** Wall-clock times of day for the streak reminders. */
object TimeOfDay {

    /**
     * The first moment after [nowMs] whose local time in [zone] is [hour]:[minute]:00.000: later
     * today, or tomorrow when that time has already passed (or is now).
     */
    @JvmStatic
    fun nextOccurrence(nowMs: Long, hour: Int, minute: Int, zone: TimeZone): Long {
        val calendar = Calendar.getInstance(zone)
        calendar.timeInMillis = nowMs
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (calendar.timeInMillis <= nowMs) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return calendar.timeInMillis
    }
}
