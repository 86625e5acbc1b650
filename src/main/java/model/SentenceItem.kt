package model

/**
 * One answer choice of an audio/choice question: [id] is its 1-based position, [surface] the shown
 * text with its kanji, reading and meaning, [audio] its sound, and [isReviewed] marks a correct
 * answer.
 */
data class SentenceItem(
    val id: Int,
    val surface: String,
    val kanji: String?,
    val reading: String?,
    val meaning: String?,
    val audio: String?,
    val lessonId: String,
    val isReviewed: Boolean,
)
