package textparse

/**
 * Represents a label split into prefix, token and suffix parts.
 */
data class TagParseResult(
        val prefix: String,
        val token: String,
        val suffix: String,
)
