package app.pronunciation

import pronunciation.PronunciationErrorItem

/**
 * A pronunciation item together with its audio, if any.
 */
data class CoursePronunciationSoundCard(
    val item: PronunciationErrorItem,
    val audio: String?,
)
