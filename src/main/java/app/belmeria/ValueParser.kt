/*
 * Turns loosely typed input into Kotlin values: text stripped of line breaks or extra whitespace,
 * numbers parsed with fallbacks, keywords matched to enum entries, and timestamps converted to
 * epoch milliseconds. parseFlexibleTimestamp picks a path by runtime type, sending numbers to
 * secondsToMillis and text to parseTimestamp, which takes whole numbers as seconds and otherwise
 * tries DATE_FORMATS in order. The object keeps no mutable state.
 */
package app.belmeria

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale
import syrevel.AnswerLabel
import syrevel.SessionType
import syrevel.SourceType

internal object ValueParser {
    /**
     * Tried in order and the first success wins; the trailing Z accepts offsets such as +0530.
     */
    val DATE_FORMATS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
    )

    /**
     * Null gives an empty string; only \n and \r are dropped and no space is added, so "a\r\nb"
     * becomes "ab".
     */
    fun stripLineBreaks(value: String?): String {
        val raw = value.orEmpty()
        return buildString(raw.length) {
            raw.forEach { ch ->
                if (ch != '\n' && ch != '\r') append(ch)
            }
        }
    }

    /**
     * Null or blank input gives null; "  a \t b " becomes "a b".
     */
    fun normalizeWhitespace(value: String?): String? =
        value
            ?.trim()
            ?.replace(Regex("\\s+"), " ")
            ?.takeIf { it.isNotEmpty() }

    fun secondsToMillis(value: Double): Long? {
        // Zero, negatives, NaN and infinity give null; rounding is to the nearest millisecond, so
        // 1.5 gives 1500 and 0.0004 gives 0.
        if (value.isNaN() || value.isInfinite() || value <= 0.0) return null
        return Math.round(value * 1000.0)
    }

    fun parseLong(value: String?): Long? =
        value?.trim()
            ?.toLongOrNull()

    /**
     * No trimming: null, non-numeric text such as " 3", and values below 1 all give 1.
     */
    fun parsePositiveInt(value: String?): Int =
        value?.toIntOrNull()
            ?.takeIf { it >= 1 }
            ?: 1

    fun parseTimestamp(value: String): Long? {
        // Blank gives null; "90" gives 90000, while "0" or "-5" give null through secondsToMillis.
        val text = value.trim().takeIf { it.isNotEmpty() } ?: return null
        // Plain whole numbers are taken as epoch seconds.
        text.toLongOrNull()?.let { return secondsToMillis(it.toDouble()) }

        // Rewrite a trailing Z or +HH:MM offset into the +HHMM form that the Z pattern accepts.
        val normalized = text
            .replace(Regex("[zZ]$"), "+0000")
            .replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
        DATE_FORMATS.forEach { pattern ->
            val parsed = runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    // Strict parsing rejects out-of-range fields instead of rolling them over.
                    isLenient = false
                }.parse(normalized)
            }.getOrNull()
            if (parsed != null) return parsed.time
        }
        return null
    }

    fun parseFlexibleTimestamp(value: Any?): Long? = when (value) {
        null -> null
        is JsonElement -> {
            // JsonObject, JsonArray and JsonNull are not primitives and give null; booleans reach
            // the else branch.
            val primitive = value as? JsonPrimitive
            when {
                primitive == null -> null
                // JSON numbers count as seconds with fractions kept, so 1.5 gives 1500.
                primitive.isNumber -> secondsToMillis(primitive.asDouble)
                primitive.isString -> parseTimestamp(primitive.asString)
                else -> null
            }
        }
        is Number -> secondsToMillis(value.toDouble())
        is String -> parseTimestamp(value)
        else -> null
    }

    /**
     * Trims and lowercases with Locale.ROOT, then returns the first entry whose aliases contains
     * the text, or null.
     */
    fun findAnswerLabelByKeyword(value: String?): AnswerLabel? {
        val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return null
        return AnswerLabel.entries.firstOrNull { level ->
            level.aliases.contains(normalized)
        }
    }

    fun findSessionTypeByKeyword(value: String?): SessionType? {
        val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return null
        return SessionType.entries.firstOrNull { type ->
            type.aliases.contains(normalized)
        }
    }

    /**
     * Unlike the keyword lookups, this compares each entry's value exactly after the same trim and
     * lowercase.
     */
    fun findSourceTypeByName(value: String?): SourceType? {
        val normalized = value?.trim()?.lowercase(Locale.ROOT) ?: return null
        return SourceType.entries.firstOrNull { it.value == normalized }
    }
}
