package syrevel

/**
 * collectionIds is a Set, so duplicate ids collapse, and meaning must be non-null here.
 */
data class BelmeRiaStoreWord(
    val vocabularyId: String,
    val word: String,
    val reading: String?,
    val meaning: String,
    val inNotebook: Boolean,
    val collectionIds: Set<String>
) {
    // True when a non-blank reading exists and differs from the word itself
    val hasDistinctReading: Boolean
        get() = !reading.isNullOrBlank() && reading != word
}
