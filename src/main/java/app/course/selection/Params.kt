package app.course.selection

import app.course.model.Course
import app.course.model.CourseSelected
import app.course.model.Progress

/**
 * Inputs used to build the course selection screen.
 */
data class Params(
    val courses: List<Course>,
    val studying: CourseSelected?,
    val studyingCurrentLessonKeyId: String?,
    val studyingCourseDone: Boolean,
    val progressMap: Map<String, Progress>?,
    val useKatakana: Boolean,
    val screenWidth: Int,
    val practiceText: String,
    val hideAlphabet: Boolean,
)
