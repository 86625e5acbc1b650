/*
 * Adds part of speech, image, examples, sources and deletion state to a word; this audio is
 * non-null, unlike BelmeRiaWord's.
 */
package syrevel

data class BelmeRiaWordDetail(
    val word: BelmeRiaWord,
    val partOfSpeech: String?,
    val imageUrl: String?,
    val examples: List<BelmeRiaExample>,
    val sources: List<BelmeRiaSourceRef>,
    val isDeleted: Boolean,
    /** Restore-window countdown. */
    val restoreDaysLeft: Int?,
    val audio: BelmeRiaWordAudio,
)
