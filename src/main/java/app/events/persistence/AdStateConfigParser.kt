package app.events.persistence

import app.ads3.AdState
import app.ads3.AnalyticsLogger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Moved from [ContentMappers] (app.events.persistence): an SDK's updateConfig, parsing its JSON config into an AtomicReference<AdState> (parseConfigInto), library code that R8 merged into
 * ContentMappers with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class AdStateConfigParser {
    companion object {
        @JvmStatic
        fun parseConfigInto(ref: AtomicReference<AdState>, response: JSONObject): Boolean =
            try {
                // On failure the reference keeps its previous value, so the last good config stays
                // in effect.
                ref.set(AdState(response))
                true
            } catch (e: Exception) {
                AnalyticsLogger.error("updateConfig: $e", null)
                false
            }

        /** Any non-ASCII character counts, as well as ASCII letters. */
        @JvmStatic
        fun containsLetterOrNonAscii(s: String): Boolean {
            for (ch in s) {
                // ASCII digits, spaces and punctuation do not count: "12 !" gives false, "é" gives
                // true.
                if (ch.code >= 128 || Character.isLetter(ch)) {
                    return true
                }
            }
            return false
        }
    }
}
