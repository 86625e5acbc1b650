package app.course.model

/** State of a lesson or unit row on the home learning path. */
enum class LessonRef {
    ACTIVE,
    INACTIVE,
    INACTIVE_PREMIUM,
    DONE,
    IN_PROGRESS
}
