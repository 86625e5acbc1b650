package app.course.model

/**
 * The course the current member picked, with its sub-level.
 */
data class CourseSelected(
    val courseKeyId: String?,
    val subLevelId: SubLevelType?,
)
