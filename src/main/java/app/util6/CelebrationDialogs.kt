package app.util6

import android.content.res.Resources
import android.util.TypedValue
import app.streak.SystemClock2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Static helpers that the shrinker merged into one class: the auto-size step of the app's text
 * buttons and the server timestamp parser. Written from the callers.
 */
object CelebrationDialogs {

    /** One scaled pixel in pixels: the minimum size and step of auto-sized text buttons. */
    @JvmStatic
    fun defaultDimension(): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, Resources.getSystem().displayMetrics)

    /** [defaultDimension] rounded to whole pixels, at least 1. */
    @JvmStatic
    fun defaultAutoSizeValue(): Int = defaultDimension().roundToInt().coerceAtLeast(1)

    /**
     * Epoch milliseconds of a server date-time in one of [SystemClock2.DATE_PATTERNS] (a trailing
     * 'Z' is UTC); null for null or text that none of them parses.
     */
    @JvmStatic
    fun parseTimestamp(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        for (pattern in SystemClock2.DATE_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            try {
                return format.parse(text)?.time
            } catch (e: ParseException) {
                // Next pattern.
            }
        }
        return null
    }
}
