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
    LESSON,
    // A unit that the home list labels with the fixed cake label (LessonRowAdapter) instead of its name.
    REGULAR
}
