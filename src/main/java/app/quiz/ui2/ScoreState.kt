package app.quiz.ui2

/** Band of a score shown by [ScoreView]: 70 and up SUCCESS, 41 to 69 AVERAGE, below that FAILED. */
enum class ScoreState {
    SUCCESS,
    AVERAGE,
    FAILED,
}
