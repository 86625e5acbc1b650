/*
 * Turns a SpeechDiagnostics snapshot into an automatic SPEAKING_ERROR report and sends it. The
 * newest error in the trail supplies the report's error code, message and detail. Engine and
 * device-check flags go into a flat diagnostics map. Question identifiers come from the
 * question-context map.
 */
package app.io.async

import app.constants2.DeviceInfoProvider
import app.helpers2.AppHelpers
import app.report.ReportSerializer
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind
import speech.health.NetworkResponse
import speech2.HtmlCleaner
import speech2.SpeechDiagnostics
import speech2.SpeechErrorCode

class DiagnosticsReporter(
    private val client: NetworkResponse,
) {

    internal suspend fun reportDiagnostics(diagnostics: SpeechDiagnostics) {
        val deviceInfo = DeviceInfoProvider.getDeviceInfo()
        val now = System.currentTimeMillis()

        val ctx = diagnostics.questionContext
        val trail = diagnostics.errorTrail
        // The newest error is the last one in the trail. An empty trail gives code UNKNOWN and a
        // null detail.
        val topError = trail.lastOrNull()
        val errorCode = topError?.code ?: SpeechErrorCode.UNKNOWN
        val screen = diagnostics.screen

        // Trail codes are joined oldest to newest, for example codes A then B give "A>B"; an empty
        // trail gives null. reference_len is the length after HTML cleaning, while questionText
        // below sends the raw text.
        val extra = mapOf(
            "engine" to diagnostics.engine,
            "forced_engine" to diagnostics.forcedEngine,
            "error_trail" to trail.takeIf { it.isNotEmpty() }?.joinToString(">") { err ->
                err.code.value
            },
            "error_count" to diagnostics.consecutiveErrors,
            "google_recognition" to diagnostics.googleRecognitionAvailable,
            "google_app_installed" to diagnostics.googleAppInstalled,
            "google_app_enabled" to diagnostics.googleAppEnabled,
            "google_app_mic" to diagnostics.googleAppMicGranted,
            "asr_health" to diagnostics.asrHealthy,
            "azure_access" to diagnostics.azureAccessible,
            "mic_permission" to diagnostics.micPermissionGranted,
            "network" to diagnostics.networkAvailable,
            "asr_health_age_ms" to diagnostics.asrHealthAgeMs,
            "no_match_question" to diagnostics.noMatchCountForQuestion,
            "google_skipped" to diagnostics.googleSkippedForQuestion,
            "reference_len" to HtmlCleaner.cleanText(diagnostics.referenceText).length,
            "unit" to ctx["unit"],
        )

        // If serialization returns null, nothing is sent.
        val json = ReportSerializer.serialize(
            payload = ReportPayload(
                source = ReportSource.AUTO,
                kind = ReportTypeKind.SPEAKING_ERROR,
                createdAtMillis = now,
                screen = screen,
                courseId = ctx["course_id"]?.toString(),
                lessonId = ctx["lesson_id"]?.toString(),
                questionId = ctx["question_id"]?.toString(),
                questionIndex = ctx["q"]?.toString()?.toIntOrNull(),
                questionKind = ctx["kind"]?.toString(),
                questionText = diagnostics.referenceText,
                errorType = "speech_recognition",
                errorCode = errorCode.value,
                errorMessage = errorCode.displayMessage,
                errorDetail = topError?.detail,
                diagnostics = extra,
            ),
            env = deviceInfo,
        ) ?: return

        AppHelpers.sendReport(client.client, json, ReportTypeKind.SPEAKING_ERROR, deviceInfo, null, null)
    }
}
