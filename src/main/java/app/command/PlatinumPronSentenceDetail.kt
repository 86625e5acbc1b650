package app.command

/**
 * Result of assessing one sentence: score, per-character flags, sound and content errors, and the
 * optional pitch comparison.
 */
data class PlatinumPronSentenceDetail(
    val score: Int,
    val sentence: String,
    val charGrades: ArrayList<Boolean>,
    val charHighlights: List<Boolean>,
    val romaji: ArrayList<String>,
    val spokenText: String,
    val recordingUrl: String?,
    val soundErrors: List<String>,
    val contentErrors: List<String>,
    val pitch: pronunciation.PronunciationPitch?,
    val pitchMatchPercent: Int?,
    val pitchWords: List<AssessedWord>,
    val pitchIssues: List<String>,
    val firstErrorNote: String?,
)
