/*
 * Pairs a question id with that sentence's text.
 */
package app.lesson.touchpoint

data class PlatinumPronLessonSentenceRef(
    val questionId: String,
    val text: String,
)
