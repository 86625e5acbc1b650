package textparse

/**
 * Parsed title text that may include an optional highlighted token.
 */
data class TitleParseResult(
        val prefix: String,
        val suffix: String,
        val hasHighlight: Boolean,
        val rawText: String,
        val highlightToken: String?
)
