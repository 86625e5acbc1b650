/*
 * Produces the current time as an ISO-8601 timestamp with offset, or as a yyyy-MM-dd date, in the
 * resolved timezone, and counts whole days between two date keys. The clock and timezone come from
 * function properties that are invoked again on every read. Date keys are parsed as UTC midnights,
 * apart from the active timezone.
 */
package dateutil

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import javax.inject.Inject

/** Date/time helpers. */
class DateUtils @Inject constructor() {

    /** Supplies the current time in milliseconds. */
    val nowMillisOverride: () -> Long = { System.currentTimeMillis() }

    /** Supplies the active timezone. */
    val timeZoneOverride: () -> TimeZone = { Calendar.getInstance().timeZone }

    /** Supplies the locale. */
    val localeProvider: () -> Locale = { Locale.getDefault() }

    /**
     * Calls the clock on each access, so each formatting call reads the time once and takes every
     * field from that one reading.
     */
    val nowMillis: Long
        get() = nowMillisOverride()

    /** Id of the active timezone; Asia/Ho_Chi_Minh when it cannot be read or is blank. */
    val resolvedTimeZoneId: String
        get() = runCatching { timeZoneOverride().id }.getOrNull()?.takeIf { it.isNotBlank() } ?: "Asia/Ho_Chi_Minh"

    /**
     * Formats the current time as an ISO-8601 timestamp with offset,
     * using the configured clock and timezone.
     */
    fun formatIsoTimestamp(): String {
        val calendar = GregorianCalendar(TimeZone.getTimeZone(resolvedTimeZoneId), Locale.US)
        calendar.timeInMillis = nowMillis
        // The DST offset is added to the raw zone offset; for a zone seven hours ahead this gives
        // 25200000 ms, which is 420 minutes and prints as "+07:00".
        val offsetMillis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
        val offsetMinutes = offsetMillis / 60000
        // The sign is taken before abs; -210 minutes prints as "-03:30".
        val sign = if (offsetMinutes < 0) '-' else '+'
        val absoluteOffset = abs(offsetMinutes)
        return String.format(
            Locale.US,
            "%04d-%02d-%02dT%02d:%02d:%02d%c%02d:%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
            sign,
            absoluteOffset / 60,
            absoluteOffset % 60
        )
    }

    /** Formats the current date as yyyy-MM-dd in the active timezone. */
    fun formatDate(): String {
        val calendar = calendarWith(nowMillis)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day)
    }

    /**
     * Null when either key fails to parse; negative when toKey is earlier, so a key one day after
     * the other gives 1 and the reverse gives -1.
     */
    fun daysBetween(fromKey: String, toKey: String): Int? {
        val from = parseDateToMillis(fromKey) ?: return null
        val to = parseDateToMillis(toKey) ?: return null
        val diffMillis = to - from
        // Both values are UTC midnights, so the difference is an exact multiple of a day and the
        // division drops nothing.
        return (diffMillis / (24 * 60 * 60 * 1000L)).toInt()
    }

    private fun calendarWith(millis: Long): Calendar {
        val calendar = GregorianCalendar(TimeZone.getTimeZone(resolvedTimeZoneId), Locale.US)
        calendar.timeInMillis = millis
        return calendar
    }

    companion object {
        /**
         * Parses yyyy-MM-dd to UTC milliseconds, returning null if invalid.
         */
        @JvmStatic
        fun parseDateToMillis(value: String): Long? {
            val parts = value.trim().split('-')
            // Exactly three dash-separated parts are needed, with four, two and two characters;
            // "2-01-01" is rejected.
            if (parts.size != 3) return null
            val year = parts[0].takeIf { it.length == 4 }?.toIntOrNull() ?: return null
            val month = parts[1].takeIf { it.length == 2 }?.toIntOrNull() ?: return null
            val day = parts[2].takeIf { it.length == 2 }?.toIntOrNull() ?: return null
            // A coarse range check; a day of 31 in a 30-day month passes here and is rejected by
            // the strict calendar below.
            if (month !in 1..12 || day !in 1..31) return null
            val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US)
            calendar.isLenient = false
            // clear() zeroes the time fields, so the result is midnight UTC of that day.
            calendar.clear()
            calendar.set(year, month - 1, day)
            // With leniency off, an impossible date throws when the millis are computed, and
            // runCatching turns that into null.
            return runCatching { calendar.timeInMillis }.getOrNull()
        }
    }
}
