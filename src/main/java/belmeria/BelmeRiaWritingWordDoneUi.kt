/*
 * Bundles the display fields for one completed writing word, keyed by vocabularyId.
 */
package belmeria

data class BelmeRiaWritingWordDoneUi(
    val vocabularyId: String,
    val segments: ArrayList<Any>,
    val romaji: String?,
    val meaning: String,
    val hasAudio: Boolean,
    val reportable: Boolean
)
