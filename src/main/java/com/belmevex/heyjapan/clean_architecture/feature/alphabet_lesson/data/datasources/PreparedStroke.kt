/*
 * Two SVGs for one exercise: strokes shown drawn, null when none, and the strokes to write.
 */
package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

data class PreparedStroke(
    val displaySvg: String?,
    val quizSvg: String
) {
    override fun toString(): String =
        "AlphabetLessonPreparedStroke(displaySvg=$displaySvg, quizSvg=$quizSvg)"
}
