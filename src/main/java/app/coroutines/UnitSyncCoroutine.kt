package app.coroutines

import melvero.FileManager as FileTextWriter
import app.lesson4.LessonHistoryRepository
import app.model2.LessonDetailUnit as LessonUnit
import app.notify.NotificationContent
import app.notify.NotificationPriority
import app.notify.Weekday
import app.enummaps.ReminderState
import app.enummaps.ReminderViewModel
import app.reminder.Day
import com.google.gson.Gson

class UnitSyncCoroutine {

    // unitSyncOne moved to app.coroutines.UnitProgressUpload (nothing calls it).

    // syncUnitsFromList moved to app.coroutines.UnitListFileSync (nothing calls it).

    // loadMoreWords moved to app.coroutines.NotebookWordsPageLoader (nothing calls it).

    // Writes the lesson units file and records the unit key and its version in the preferences
    suspend fun loadLessonContent(
        list: ArrayList<LessonUnit>,
        repo: LessonHistoryRepository,
        KEY_UNITS: String,
        version: Int
    ) {
        val prefs = repo.preferences

        val myUnits = list.map { it.toDomain() }
        val file = repo.bundleReader.getUnitsFile(KEY_UNITS)
        val unitListConverted = Gson().toJson(myUnits)
        FileTextWriter.writeTextAsync(file, unitListConverted)
        val syncedUnits = prefs.getValue("sync_units_v6") as? String ?: ""

        // The same "(key)" registry as above. A key is appended only when its token is absent.
        if (!syncedUnits.contains("($KEY_UNITS)")) {
            prefs.putValue("$syncedUnits($KEY_UNITS)", "sync_units_v6")
        }

        val V_UNIT_KEY = "version_unit_2024_v2_$KEY_UNITS"
        prefs.putValue(version, V_UNIT_KEY)
    }

    // updateVideoSettings moved to app.coroutines.VideoReportSender (nothing calls it).

    // fetchWordsWithMaybeFilter moved to app.coroutines.PracticeAvailabilityCheck (nothing calls it).

    // collectFlowAt moved to app.coroutines.IndexedFlowCollect (nothing calls it).

    // sendChatMessage moved to app.coroutines.ChatMessageSender (nothing calls it).

    // loadQuestionResults moved to app.coroutines.QuestionResultsRestore (nothing calls it).

    // requestUnitContent moved to app.coroutines.UnitContentRequest (nothing calls it).

    // rewardBlackFriday moved to app.coroutines.BlackFridayRewardPrice (nothing calls it).
}
