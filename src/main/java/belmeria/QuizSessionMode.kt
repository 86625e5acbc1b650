package belmeria

/** The kinds of QuizSessionMode that the vocabulary notebook's callers name. */
enum class QuizSessionMode {
    QUIZ,
}
