package app.util5

import app.ads3.AdMediaType

/**
 * Moved from [AppUtils] (app.util5): findLanguageByCode, an ad SDK's media-type-by-code lookup (AdMediaType), library code that R8 merged into AppUtils with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
object AdMediaTypeLookup {
    /**
     * Codes that match no entry fall back to UNKNOWN.
     */
    fun findLanguageByCode(code: Int): AdMediaType = AdMediaType.all.firstOrNull { it.code == code } ?: AdMediaType.UNKNOWN
}
