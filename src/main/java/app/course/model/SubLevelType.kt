package app.course.model

/** Sub level of a course; the ordinal is the sub level's code. */
enum class SubLevelType {
    ALPHABET,
    BEGINNER,
    BASIC,
    INTERMEDIATE,
    ADVANCED
}
