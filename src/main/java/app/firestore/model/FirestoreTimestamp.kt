package app.firestore.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Reads the timestamps Firestore's REST API sends. */
object FirestoreTimestamp {
    /**
     * Epoch milliseconds of a Firestore timestamp in UTC ("2024-05-01T12:34:56.123456Z", with a
     * fraction of any length or none); digits past milliseconds are dropped. Null for null or
     * text of another form.
     */
    @JvmStatic
    fun parseTimestampMillis(value: String?): Long? {
        if (value.isNullOrBlank() || !value.endsWith("Z")) return null
        val body = value.dropLast(1)
        val dot = body.indexOf('.')
        val seconds = if (dot >= 0) body.substring(0, dot) else body
        val fraction = if (dot >= 0) body.substring(dot + 1) else ""
        if (!fraction.all { it in '0'..'9' }) return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
        val base = try {
            format.parse(seconds)?.time
        } catch (e: ParseException) {
            null
        } ?: return null
        return base + fraction.take(3).padEnd(3, '0').toLong()
    }
}
