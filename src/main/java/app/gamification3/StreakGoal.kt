package app.gamification3

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * [committedAt] is a `yyyy-MM-dd` date string. A [days] value of 0 or less means no active goal.
 */
data class StreakGoal(
    val days: Int,
    val committedAt: String,
    val committedOnDevice: Boolean
) {
    /**
     * The day this streak reaches the [days] target: [committedAt] plus [days] calendar days,
     * formatted as `yyyy-MM-dd` in UTC. `null` when there's no active goal or [committedAt]
     * can't be parsed strictly.
     */
    fun goalDate(): String? {
        if (days <= 0 || committedAt.isBlank()) return null
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            // Strict parsing rejects a month 13 or day 32 instead of rolling it over.
            timeZone = TimeZone.getTimeZone("UTC"); isLenient = false
        }
        // A parse failure yields null rather than throwing.
        val committed = runCatching { fmt.parse(committedAt) }.getOrNull() ?: return null
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // Adding days rolls over month and year, e.g. day 30 plus 3 in a 31-day month gives
            // day 2 of the next; UTC avoids daylight shifts.
            time = committed; add(Calendar.DATE, days)
        }
        return fmt.format(cal.time)
    }
}
