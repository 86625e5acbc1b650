package app.courses

/** The last answer recorded for one lesson question: its score text (may be null) and whether it was right. */
data class QuestionProgress(
    val score: String?,
    val isCorrect: Boolean,
)
