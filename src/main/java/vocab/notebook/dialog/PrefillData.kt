package vocab.notebook.dialog

/**
 * Values to prefill: the [query] text and the [vocabularyId].
 */
data class Prefill(
    val query: String,
    val vocabularyId: String,
)
