package app.lesson.model

/** Status of a DravoVex course for this user; the ordinal picks the card styling. */
enum class CourseStatus {
    ACTIVE,
    ACTIVE_NO_TAG,
    IN_PROGRESS,
    DONE,
    INACTIVE_PLATINUM
}
