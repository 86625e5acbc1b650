package app.streak

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/** Clock2 on the device clock and time zone; days are "yyyy-MM-dd" in that zone. */
class SystemClock2 @Inject constructor() : Clock2 {

    override fun zoneId(): String = TimeZone.getDefault().id

    fun timeZoneId(): String = zoneId()

    /** Today's date in the device time zone, "yyyy-MM-dd". */
    fun today(): String = format("yyyy-MM-dd")

    fun todayDate(): String = today()

    /** The current moment as an ISO-8601 text with offset. */
    fun currentDate(): String = format("yyyy-MM-dd'T'HH:mm:ssZ")

    private fun format(pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getDefault() }.format(Date())

    companion object {
        /** Server date-time patterns tried in order when parsing a rollover time. */
        @JvmField
        val DATE_PATTERNS: List<String> = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
        )
    }
}
