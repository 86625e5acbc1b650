package source

import app.coroutine.state.ApiResult

/**
 * Server side of the course screens (LessonRepositoryImpl): lesson status upload. Implemented by
 * CourseRemoteDataSourceImpl.
 */
interface CourseRemoteDataSource {
    /** Uploads lesson statuses (total units * 100 + current unit), one per key, in the same order. */
    suspend fun syncLessonStatus(keys: List<String>, statuses: List<Int>): ApiResult<*>
}
