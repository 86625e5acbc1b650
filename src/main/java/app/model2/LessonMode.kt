package app.model2

/** Which lesson screens a learner gets: the new ones or the legacy ones. */
enum class LessonMode {
    NEW,
    LEGACY,
}
