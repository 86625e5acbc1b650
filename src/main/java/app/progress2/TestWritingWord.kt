package app.progress2

/**
 * Only text is required; kana, meaning and kind may each be null.
 */
data class TestWritingWord(
    val text: String,
    val kana: String?,
    val meaning: String?,
    val kind: String?,
)
