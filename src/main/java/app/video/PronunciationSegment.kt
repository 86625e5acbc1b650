/*
 * Pairs one piece of text with the pronunciation grade given to it.
 */
package app.video

import pronunciation.PronunciationGrade

data class PronunciationSegment(
    val text: String,
    val grade: PronunciationGrade,
)
