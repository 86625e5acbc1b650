package app.lesson4

import app.lesson.model2.LessonDetailUnitModel
import app.model2.LessonDetailUnit
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tim unit theo unitId
 *  - variant 0: query Room
 *  - variant khác: đọc JSON sync_units từ preferences + fromJson
 */
class SyncUnitsFetcher(
    private val repository: LessonHistoryRepository,
    private val unitCode: String,
    private val unitNumber: Int,
    private val variant: Int
) {
    /**
     * Variant 0 reads the unit from Room; any other variant parses the synced JSON stored on disk.
     */
    suspend operator fun invoke(): Any? = when (variant) {
        0 -> {
            // The history DAO's per-lesson count (LessonHistoryQuery kind 0): completed, active
            // rows of this lesson (unitCode) and unit.
            repository.lessonDao.getCompletedCount(unitCode, unitNumber)
        }
        else -> {
            val prefKey = "sync_units_v6"
            val raw = repository.preferences.get(prefKey) as? String ?: ""
            // The file is read only when the stored sync list names this unit code in parentheses;
            // otherwise the result is null.
            if (raw.contains("($unitCode)")) {
                val json = withContext(Dispatchers.IO) {
                    LessonFileReadCoroutine(repository, unitCode, 2).run() as String
                }
                if (json.isEmpty()) null
                else {
                    val type = SyncUnitArrayTypeToken().type
                    val model = try {
                        Gson().fromJson<ArrayList<LessonDetailUnitModel>>(json, type)
                    } catch (_: Exception) {
                        // Malformed JSON makes the whole call return null instead of throwing.
                        return null
                    }
                    val units = model!!.map { it.toModel() }
                    // Null when no parsed unit has unitId equal to unitNumber.
                    units.firstOrNull { it.unitId == unitNumber }
                }
            } else null
        }
    }
}
