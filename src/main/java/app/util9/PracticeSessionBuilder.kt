package app.util9

import syrevel.PracticeTickKey
import syrevel.SessionType
import syrevel.SourceType

/**
 * Moved from [SharedUtils] (app.util9): buildPracticeSession (a practice tick key from a source type and focus name); nothing in the tree calls it. An earlier round had dropped it
 * without a note; the lines stand as they stood in the first commit.
 */
class PracticeSessionBuilder {
    companion object {
        @JvmStatic
        fun buildPracticeSession(
            sessionType: SessionType,
            sourceType: SourceType?,
            userFocusName: String?,
            cachedLevel: String?,
        ): PracticeTickKey? {
            // A key is produced only for a practice session with no cached level and a known
            // source type.
            if (sessionType != SessionType.PRACTICE || cachedLevel != null || sourceType == null) return null
            // A source type outside PracticeTickKey.SOURCE_TYPES also yields null.
            val safeSourceType = sourceType.takeIf { it in PracticeTickKey.SOURCE_TYPES }
            return safeSourceType?.let { PracticeTickKey(it, userFocusName) }
        }
    }
}
