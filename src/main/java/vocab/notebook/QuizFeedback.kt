package vocab.notebook

/** The kinds of QuizFeedback that the vocabulary notebook's callers name. */
enum class QuizFeedback {
    FINISH,
    STEP,
    CRASH,
}
