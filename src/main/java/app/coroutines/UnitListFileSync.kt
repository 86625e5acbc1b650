package app.coroutines

import app.fileio.FileTextWriter
import app.lesson4.LessonHistoryRepository
import app.lessondata.LessonUnit
import com.google.gson.Gson

/**
 * Moved from app.coroutines.UnitSyncCoroutine.syncUnitsFromList: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); writes the units file and the sync_units_v6/version keys; LessonUnit, FileTextWriter and fileHelper.writeUnits are in no file.
 */
class UnitListFileSync {

    // Writes the units file and records the unit key and its version in the preferences
    suspend fun syncUnitsFromList(repository: LessonHistoryRepository, units: List<LessonUnit>, KEY_UNITS: String, VERSION_2024_V2: Int) {
        val prefs = repository.preferences
        val myUnits = units.map { it.toDomain() }
        val fileHelper = repository.fileHelper
        val file = fileHelper.writeUnits(KEY_UNITS)
        val unitListConverted = Gson().toJson(myUnits)
        FileTextWriter.writeTextAsync(file, unitListConverted)

        val syncedUnits = prefs.getValue("sync_units_v6") as? String ?: ""

        // Keys are stored as concatenated "(key)" tokens. Checking with the parentheses keeps
        // "(a1)" from matching inside "(a12)", and a key is appended only once.
        if (!syncedUnits.contains("($KEY_UNITS)")) {
            // putValue takes the value first and the key second.
            prefs.putValue("$syncedUnits($KEY_UNITS)", "sync_units_v6")
        }

        val V_UNIT_KEY = "version_unit_2024_v2_$KEY_UNITS"
        // The version is stored under its own key for each unit key.
        prefs.putValue(VERSION_2024_V2, V_UNIT_KEY)
    }
}
