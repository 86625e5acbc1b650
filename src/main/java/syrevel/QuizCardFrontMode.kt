package syrevel

/** The kinds of QuizCardFrontMode that the vocabulary notebook's callers name. */
enum class QuizCardFrontMode {
    IMAGE,
    TEXT,
}
