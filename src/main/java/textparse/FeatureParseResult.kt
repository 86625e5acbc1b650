package textparse

/**
 * Lightweight holder for feature text that embeds an optional highlighted token.
 */
data class FeatureParseResult(
        val displayText: String,
        val highlightToken: String?,
)
