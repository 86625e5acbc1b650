package syrevel

/** The kinds of SurveyReason that the vocabulary notebook's callers name. */
enum class SurveyReason {
    JUST_BROWSING,
    OTHER,
}
