package app.course.model

/**
 * The course, sub-level and lesson the user picked.
 *
 *  - [courseKeyId]  — the picked course.
 *  - [subLevelId]   — the [SubLevel] under the selected course, i.e. a [CourseModel] key.
 *  - [lessonKeyId]  — the lesson to start from.
 *  - [changeCourse] — whether the pick changes the current course.
 */
data class CoursePickResult(
    val courseKeyId: String,
    val subLevelId: SubLevelType?,
    val lessonKeyId: String,
    val changeCourse: Boolean,
)
