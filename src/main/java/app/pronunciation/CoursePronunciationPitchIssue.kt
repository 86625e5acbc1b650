package app.pronunciation

/** One sentence-level pitch issue of the pitch tab: its [text] (the title) and what it [meaning]s for the learner. */
data class CoursePronunciationPitchIssue(
    val text: String,
    val meaning: String,
)
