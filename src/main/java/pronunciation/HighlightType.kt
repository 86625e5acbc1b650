package pronunciation

/**
 * How a span of the sample sentence compares with what was heard.
 */
enum class HighlightType {
    CORRECT,
    WRONG,
    MISSING,
    EXTRA,
}
