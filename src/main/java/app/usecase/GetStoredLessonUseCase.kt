package app.usecase

import app.prefs.PreferencesHelper
import javax.inject.Inject
import melvero.LessonFiles

/**
 * The downloaded copy of a lesson, found the way LessonHomeViewModel.needsUnitSync looks for it: the id
 * listed as "(id)" in "sync_units_v6" and the lesson folder and json file present.
 */
class GetStoredLessonUseCase @Inject constructor(
    private val prefs: PreferencesHelper,
    private val files: LessonFiles,
) {
    /** The stored lesson, or null when it was never synced or its files are gone. */
    fun getLessonById(lessonId: String): StoredLesson? {
        val syncUnitsKey = prefs.getValue("sync_units_v6") as? String ?: ""
        if (!syncUnitsKey.contains("($lessonId)")) return null
        if (!files.getLessonDir(lessonId).exists() || !files.getLessonJsonFile(lessonId).exists()) return null
        // A missing or non-Int stored version reads as -1, as in needsUnitSync.
        val version = prefs.getValue("version_unit_2024_v2_$lessonId") as? Int ?: -1
        return StoredLesson(lessonId, version)
    }
}
