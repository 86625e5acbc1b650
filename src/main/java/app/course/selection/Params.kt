package app.course.selection

import app.course.model.Course
import app.course.model.CourseSelected

/**
 * Inputs used to build the course selection screen.
 */
data class Params(
    val courses: List<Course>,
    val studying: CourseSelected?,
    val studyingCurrentLessonKeyId: String?,
    val studyingCourseDone: Boolean,
    val progressMap: Map<String, Int>?,
    val useKatakana: Boolean,
    val screenWidth: Int,
    val practiceText: String,
    val hideAlphabet: Boolean,
)
