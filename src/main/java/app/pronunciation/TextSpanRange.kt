package app.pronunciation

import pronunciation.PronunciationGrade

/** A run of text from start (inclusive) to end (exclusive) coloured by one grade; null is ungraded. */
data class TextSpanRange(
    val start: Int,
    val end: Int,
    val grade: PronunciationGrade?,
)
