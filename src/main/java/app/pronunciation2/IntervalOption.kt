package app.pronunciation2

/** How long a speaking pause lasts: fifteen minutes, or until the lesson ends. */
enum class IntervalOption {
    FOR_15_MIN,
    UNTIL_LESSON_END,
}
