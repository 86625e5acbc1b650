/*
 * Pairs an error type with the text segments that render it.
 */
package app.pronunciation

import app.pronunciation3.RedirectOutput

data class ContentErrorRow(
    val type: RedirectOutput.Type,
    val segments: List<CoursePronunciationTextSegment>,
)
