package app.io.pipeline

import app.coroutine.state.ApiResult
import app.download2.DownloadProgressListener
import app.model2.DownloadFailure
import app.model2.LessonHistory
import app.model2.LessonDetailUnit

/**
 * The lesson cache: syncs the lesson history with the server, downloads lesson packages and
 * finds the lesson a unit resumes from. Implemented by [LessonCacheManager].
 */
interface LessonCacheContract {
    suspend fun syncCourseHistory(lessonId: String): Boolean

    suspend fun syncCourseHistories()

    suspend fun fetchLessonDetails(ids: List<String>): ApiResult<*>

    suspend fun downloadLesson(
        lessonId: String,
        packageUrl: String,
        onProgress: ((progressPercent: Long, totalBytes: Long) -> Unit)?,
    ): DownloadFailure

    suspend fun downloadLessons(
        lessonId: String,
        packageUrls: List<String>,
        listener: DownloadProgressListener?,
    ): DownloadFailure

    suspend fun downloadLegacyLesson(
        lessonId: String,
        fileName: String,
        lessons: ArrayList<LessonDetailUnit>,
        unitNumber: Int,
        onProgress: ((progressPercent: Long, totalBytes: Long) -> Unit)?,
    ): DownloadFailure

    suspend fun syncLesson(unitNumber: Int, lessonId: String): Any?

    suspend fun prepareLesson(unitNumber: Int, lessonId: String): LessonHistory?

    suspend fun findCachedLesson(
        lessons: List<LessonHistory>?,
        lessonId: String?,
        unitNumber: Int?,
        currentTime: Long,
    ): LessonHistory?
}
