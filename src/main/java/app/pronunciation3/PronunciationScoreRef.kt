package app.pronunciation3

/**
 * A scored take: the [text] the server recognized and its [score] (0-100, null when the answer
 * carried none). PronunciationScorer hands it on as the take's feedback (Report.score).
 */
data class PronunciationScoreRef(val text: String, val score: Double?)
