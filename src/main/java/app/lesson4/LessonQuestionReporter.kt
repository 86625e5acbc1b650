/*
 * Builds a report about one lesson question and sends it to the report endpoint, returning whether
 * the request succeeded. The lesson's stored unit version and the current device info go into
 * sendUserLessonEvent. Its result becomes the content of a request map, and null values are
 * removed from that map before apiClient.send is called.
 */
package app.lesson4

import app.model2.LessonDetailQuestion
import app.tracking2.sendUserLessonEvent
import app.constants2.DeviceInfoProvider
import app.coroutine.state.Success
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import melvero.FileManager
import melvero.LessonFiles
import audio.LogUtil

class LessonQuestionReporter(
    val apiClient: HttpClient,
    private val preferences: PreferencesHelper,
    val fileStorage: FileManager,
    val cacheFiles: LessonFiles,
) {
    suspend fun reportQuestion(
        question: LessonDetailQuestion,
        type: String,
        lessonId: String,
        unitIndex: Int,
        typeId: Int,
        clickTime: Int,
        urls: List<String>?,
        isChange: Boolean?
    ): Boolean {
        // Reads the per-lesson version key; a missing or non-Int value falls back to -1.
        val version = preferences.getValue(
            "version_unit_2024_v2_$lessonId"
        ) as? Int ?: -1
        val deviceInfo = DeviceInfoProvider.getDeviceInfo()
        val questionIdString = question.questionId
        val report = sendUserLessonEvent(
            type,
            "lesson",
            lessonId,
            questionIdString,
            clickTime,
            typeId,
            question.countQuestion,
            question.kind,
            unitIndex,
            version,
            urls,
            isChange,
            deviceInfo
        )
        // A null event result ends the report with false, before any network call is made.
        if (report == null) return false
        // linkedMapOf keeps the keys in insertion order; the version here is the fixed 791, not
        // the per-lesson version passed into the event.
        val map = linkedMapOf<String, Any?>(
            "content" to report,
            "id_lesson" to lessonId,
            "question_id" to questionIdString,
            "language" to deviceInfo.language,
            "version" to 791,
            "type" to "lesson_question"
        )
        // Drops null entries, so a null question id or language is left out of the request instead
        // of being sent as null.
        map.entries.removeIf { it.value == null }
        when (val response = apiClient.send("report/report", map, clazz = Any::class.java)) {
            is Success -> {
                return true
            }
            else -> {
                // Any response other than Success is logged, and the report counts as failed.
                LogUtil.error("Report question error failed: " + response)
                return false
            }
        }
    }
}
