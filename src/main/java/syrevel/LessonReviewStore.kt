package syrevel

/** Which field of the developer set-words form is invalid. */
enum class LessonReviewStore {
    IDS, LEVEL, DUE_IN_DAYS, NOTHING_SET;
}
