package app.alphabet3

/** Kind of a node on the alphabet lesson path. */
enum class LessonType {
    LESSON,
    REVIEW
}
