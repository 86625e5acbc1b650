package belmeria

/** The kinds of AnswerState2 that the vocabulary notebook's callers name. */
enum class AnswerState2 {
    CORRECT,
    DIM,
    WRONG,
}
