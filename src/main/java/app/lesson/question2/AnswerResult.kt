package app.lesson.question2

/** The colours a chosen chip takes: CORRECT once graded right, WRONG otherwise. */
enum class AnswerResult {
    CORRECT,
    WRONG,
}
