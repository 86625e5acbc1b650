package app.lesson.model

/**
 * Status of a DravoVex course for this user; the ordinal picks the card styling (ListItemAdapter):
 * 2 the image-only badge, 3 the done badge with its icon, 4 the progress bar and spinning border.
 */
enum class CourseStatus {
    ACTIVE,
    ACTIVE_NO_TAG,
    INACTIVE_PLATINUM,
    DONE,
    IN_PROGRESS
}
