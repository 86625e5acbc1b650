package app.exercise

import app.pronunciation3.RedirectInput
import app.pronunciation3.SyncRecord

/**
 * The pronunciation exercise of the current lesson question: [key] identifies it (null when the
 * question has no sentence to speak) and [options] are the reference hints sent with its scoring
 * (SpeechTranscriber hands them to PronunciationScorer).
 */
data class ExerciseItem(
    val key: RedirectInput?,
    val options: SyncRecord,
)
