package pronunciation

/**
 * A graded pronunciation error; the tip defaults to empty and the sample audio to null.
 */
data class PronunciationErrorItem(
    val jp: String,
    val note: String,
    val grade: PronunciationGrade,
    /** User-facing explanation */
    val description: String,
    /** Pronunciation tip (may be empty) */
    val tip: String = "",
    /** Optional per-error sample audio URL */
    val sampleAudioUrl: String? = null
)
