package alphabet2

/** SVG strings of a prepared stroke: one for display, one for the quiz. */
data class AlphabetLessonPreparedStroke(
    val displaySvg: String?,
    val quizSvg: String
)
