package app.course.model

/** Status of a lesson or unit item in the course lists. */
enum class ItemStatus {
    OPEN,
    CURRENT,
    DONE,
    LOCKED,
    ACTIVE,
    IN_PROGRESS,
    INACTIVE
}
