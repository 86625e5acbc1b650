package source

import app.course.model.Course
import app.course.model.CourseSelected
import app.course.model.SubLevelType
import course.model.CourseDetailModel
import course.model.CourseModel
import course.model.LessonProgressModel

/**
 * Local store of the course screens: the course list and details, lesson progress, the selected
 * course and the tips. Implemented by app.lesson6.CourseDataRepository.
 */
interface CourseLocalDataSource {
    fun saveCourseList(courseList: List<CourseModel>)

    fun loadCourseList(): List<CourseModel>?

    fun loadCourseDetail(courseId: String, subLevelKeyId: String?): CourseDetailModel?

    fun saveCourseDetail(courseId: String, model: CourseDetailModel?, subLevelKeyId: String?)

    fun saveLessonProgress(progress: LessonProgressModel?)

    /** The saved selection when it still names a course of [courseList], else a default one. */
    fun loadSelectedCourse(courseList: List<Course>): CourseSelected

    fun saveSelectedCourse(courseKeyId: String, level: SubLevelType?)

    /** A tip in the device language, or null when there is none. */
    suspend fun loadTips(): String?
}
