package syrevel

/**
 * The notebook home's entry counts: courses, favorites and collections, and the words kept in
 * collections when the server sends that count.
 */
data class NotebookStats(
    val courseCount: Int,
    val favoriteCount: Int,
    val collectionCount: Int,
    val collectionWordCount: Int?,
)
