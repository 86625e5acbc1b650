package app.progress2

/**
 * Only kana (the written form practised) is required; text, meaning and system may each be null.
 */
data class TestWritingWord(
    val text: String?,
    val kana: String,
    val meaning: String?,
    val system: String?,
)
