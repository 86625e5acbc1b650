/*
 * A per-word pitch row holding the surface form, the text and whether it was correct.
 */
package app.pronunciation

data class CoursePronunciationPitchWordRow(
    val surface: String,
    val text: String,
    val correct: Boolean,
)
