package app.report

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import report.ReportEnvironment
import report.ReportPayload
import report.ReportSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Serializes a [ReportPayload] + env values into a flat JSON object (top-level keys). */
object ReportSerializer {

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * Builds the user report JSON, or null when a USER report has no text.
     *
     * When the JSON is longer than 8192 characters it is built again without diagnostics.
     */
    fun serialize(payload: ReportPayload, env: ReportEnvironment): String? {
        // Trimmed before the 2000-character cap so surrounding whitespace doesn't use up the
        // limit.
        val userText = payload.userText?.trim()?.take(2000)
        // Only USER reports require text; other sources go on with a null userText, which is then
        // dropped from the JSON.
        if (payload.source == ReportSource.USER && userText.isNullOrEmpty()) return null

        val withDiagnostics = buildFields(payload, env, userText, includeDiagnostics = true)
        val json = gson.toJson(withDiagnostics)
        // 8 * 1024 = 8192 is compared with String.length, which counts UTF-16 chars, not bytes.
        if (json.length <= 8 * 1024) return json

        val withoutDiagnostics = buildFields(payload, env, userText, includeDiagnostics = false)
        return gson.toJson(withoutDiagnostics)
    }

    /**
     * Builds the ordered top-level fields; every entry without content is removed before
     * returning.
     */
    fun buildFields(
        payload: ReportPayload,
        env: ReportEnvironment,
        userText: String?,
        includeDiagnostics: Boolean
    ): Map<String, Any> {
        // Trimmed, non-empty answers joined into one string, or null when none is left.
        val userAnswer = payload.userAnswer
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.ifEmpty { null }
            ?.joinToString(", ")
        // linkedMapOf keeps insertion order, so the JSON keys come out in the order listed here.
        val map = linkedMapOf<String, Any?>(
            "v" to 1,
            "report_source" to payload.source.value,
            "report_type" to payload.kind.value,
            "created_at" to formatTimestamp(payload.createdAtMillis),
            "platform" to env.platform,
            "app_id" to env.appId,
            "app_version" to "3.7.0(791)",
            "os" to env.os,
            "device" to env.device,
            "language" to env.language,
            "id_device" to env.idDevice,
            "email" to env.email,
            "user_id" to env.userId,
            "is_premium" to env.isPremium,
            "is_platinum" to env.isPlatinum,
            "screen" to payload.screen,
            "course_id" to payload.courseId,
            "course_version" to payload.courseVersion,
            "lesson_id" to payload.lessonId,
            "lesson_key_id" to payload.lessonKeyId,
            "lesson_version" to payload.lessonVersion,
            "lesson_index" to payload.lessonIndex,
            "unit_number" to payload.unitNumber,
            "question_id" to payload.questionId,
            "question_index" to payload.questionIndex,
            "question_kind" to payload.questionKind,
            "item_id" to payload.itemId,
            "question_text" to payload.questionText?.let { text ->
                // Strip HTML tags.
                text.replace(Regex("<[^>]+>"), "").trim().take(120)
            },
            "user_text" to userText,
            "user_answer" to userAnswer,
            // Only sent together with an answer.
            "user_answer_correct" to payload.userAnswerCorrect?.takeIf {
                userAnswer != null
            },
            // user_category is not populated; always null.
            "user_category" to null,
            "error_type" to payload.errorType,
            "error_code" to payload.errorCode,
            "error_message" to payload.errorMessage,
            "error_detail" to payload.errorDetail,
            "http_code" to payload.httpCode,
            "endpoint" to payload.endpoint,
            "error_body" to payload.errorBody?.take(500),
            "reason" to payload.reason,
            "params" to nonEmptyValues(payload.params)
        )
        // Added after the other keys, so diagnostics is always the last key when present.
        if (includeDiagnostics) {
            // Only in the first attempt; left out when the JSON is too long.
            map["diagnostics"] = nonEmptyValues(payload.diagnostics)
        }
        // filterValues removes every null, including params or diagnostics that nonEmptyValues
        // turned into null, so all values left are non-null.
        @Suppress("UNCHECKED_CAST")
        return map.filterValues { hasContent(it) } as Map<String, Any>
    }

    /**
     * Returns a map with all null / blank / empty values removed,
     * or null when [map] is null or nothing is left.
     */
    fun nonEmptyValues(map: Map<String, Any?>?): Map<String, Any>? {
        // A null input gives null, which the caller's hasContent filter then drops.
        if (map == null) return null
        val filtered = map.filterValues { hasContent(it) }
        @Suppress("UNCHECKED_CAST")
        return filtered.ifEmpty { null } as Map<String, Any>?
    }

    /** False for null, blank strings and empty maps or collections. */
    fun hasContent(value: Any?): Boolean = when (value) {
        // Numbers and Booleans always count as content, so false and 0 (e.g. is_premium = false)
        // are kept.
        null -> false
        is String -> value.isNotBlank()
        is Map<*, *> -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        else -> true
    }

    fun formatTimestamp(millis: Long): String {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Example: 0
        // gives "1970-01-01T00:00:00Z".
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }
}
