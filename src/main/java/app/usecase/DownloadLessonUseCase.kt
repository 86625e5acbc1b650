package app.usecase

import app.coroutine.state.GenericError
import app.coroutine.state.ProcessingException
import app.io.pipeline.LessonCacheManager
import app.model2.DownloadSuccess
import app.model2.HttpFailure
import app.model2.UnzipFailure
import app.prefs.PreferencesHelper
import javax.inject.Inject

/**
 * Downloads and unzips a lesson package (LessonCacheManager.downloadLesson), then saves it as synced
 * under the keys LessonHomeViewModel.needsUnitSync reads.
 */
class DownloadLessonUseCase @Inject constructor(
    private val cacheManager: LessonCacheManager,
    private val prefs: PreferencesHelper,
) {
    /** Null when the lesson was downloaded and saved; otherwise the failure. */
    suspend fun setLesson(lessonId: String, version: Int, url: String): ProcessingException? {
        when (val result = cacheManager.downloadLesson(lessonId, url, null)) {
            DownloadSuccess -> Unit
            is HttpFailure -> return result.exception
            is UnzipFailure -> return GenericError("${result.errorClass}: ${result.message}")
            else -> return GenericError(result.toString())
        }
        prefs.putValue(version, "version_unit_2024_v2_$lessonId")
        val syncUnitsKey = prefs.getValue("sync_units_v6") as? String ?: ""
        if (!syncUnitsKey.contains("($lessonId)")) {
            prefs.putValue(syncUnitsKey + "($lessonId)", "sync_units_v6")
        }
        return null
    }
}
