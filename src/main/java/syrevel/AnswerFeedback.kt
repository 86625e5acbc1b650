package syrevel

/** The kinds of AnswerFeedback that the vocabulary notebook's callers name. */
enum class AnswerFeedback {
    QUIZ_WRONG_PRACTICE,
    QUIZ_WRONG_REVIEW,
    SPEAK_GOOD,
    SPEAK_UNCLEAR,
    SPEAK_WRONG_PRACTICE,
    SPEAK_WRONG_REVIEW,
}
