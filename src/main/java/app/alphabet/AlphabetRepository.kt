package app.alphabet

import app.coroutine.state.ApiResult
import app.course.model.Course
import app.course.model.CourseDetail
import app.model2.LessonDetail
import course.CourseRequest
import course.LessonStatus
import app.coroutine.state.ProcessingException

/**
 * The course and lesson data source of the learning screens (alphabet included); implemented by
 * LessonRepositoryImpl.
 */
interface AlphabetRepository {
    suspend fun fetchLessonDetail(lessonId: String): ApiResult<LessonDetail>

    /** Courses stored on the device, or null before the first download. */
    fun getLocalCourses(): List<Course>?

    suspend fun fetchCourseList(): ApiResult<List<*>>

    suspend fun fetchCourseDetail(page: Int, limit: Int, courseId: String, detailFilter: String): ApiResult<CourseDetail>

    /** Merges the server's lesson statuses into the local ones; null when nothing was synced. */
    suspend fun syncLessonProgress(): Map<String, LessonStatus>?

    suspend fun checkAlphabetMaster(): Boolean

    suspend fun fetchPlainText(): String?

    suspend fun reportFetchError(endpoint: CourseRequest, error: ProcessingException?, payload: Map<String, Any?>?, rawError: String?)
}
