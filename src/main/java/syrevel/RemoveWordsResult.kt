/*
 * Reports a removed count, an optional word count and the list of RemovedWordRef entries.
 */
package syrevel

data class RemoveWordsResult(
    val removedCount: Int,
    val wordCount: Int?,
    val removed: MutableList<RemovedWordRef>,
) {
    override fun toString(): String =
        "BelmeRiaRemoveWordsResult(removedCount=$removedCount, wordCount=$wordCount, removed=$removed)"
}
