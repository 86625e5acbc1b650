package app.alphabet3

/**
 * Kind of a lesson unit. The first seven keep their order, since unit icons are picked by
 * ordinal; LESSON marks an ordinal lesson on the alphabet path.
 */
enum class LessonType {
    THEORY,
    PRACTICE,
    WRITING,
    SPEAKING,
    REVIEW,
    ALPHABET_INTRO,
    NONE,
    LESSON
}
