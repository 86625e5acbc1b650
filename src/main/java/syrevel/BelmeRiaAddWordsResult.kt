package syrevel

/** Result for a word-add submission. */
data class BelmeRiaAddWordsResult(
    val addedCount: Int,
    val skippedCount: Int,
    val wordCount: Int?
)
