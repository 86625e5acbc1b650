package app.command

/**
 * Result of assessing one sentence: score, per-character grades, sound and content errors, and the
 * optional pitch comparison.
 */
data class PlatinumPronSentenceDetail(
    val score: Int,
    val sentence: String,
    val charGrades: List<pronunciation.PronunciationGrade?>,
    val charHighlights: List<Boolean>,
    val romaji: List<app.pronunciation3.CoursePronunciationRomaji>,
    val spokenText: String,
    val recordingUrl: String?,
    val soundErrors: List<pronunciation.PronunciationErrorItem>,
    val contentErrors: List<model.ErrorItem>,
    val pitch: pronunciation.PronunciationPitch?,
    val pitchMatchPercent: Int?,
    val pitchWords: List<AssessedWord>,
    val pitchIssues: List<app.pronunciation.CoursePronunciationPitchIssue>,
    val firstErrorNote: String?,
)
