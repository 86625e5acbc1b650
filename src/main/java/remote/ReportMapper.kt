/*
 * Converts a decoded ReportModel into a Report whose content is a JSON string. A usable payload
 * becomes the content directly. Otherwise a map is assembled from the model's fields and detail
 * entries and serialized with the shared Gson instance. The resolved content feeds ReportParser
 * for reportType and parsed, and the caller supplies the origin account type.
 */
package remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import app.report3.AccountType
import app.report3.Report
import app.report2.ReportParser

object ReportMapper {

    // Detail keys of the form "<prefix>.<name>" are grouped into a nested map under the prefix
    @JvmField
    val IGNORED_KEYS = listOf("params", "diagnostics")

    @JvmField
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun toReport(model: ReportModel, accountType: AccountType): Report {
        // A JSON null counts as no payload, and a JSON string is used unquoted. Any other element,
        // such as an object, array, number or boolean, is re-serialized. For example, "abc" yields
        // abc, while {"a":1} yields the text {"a":1}.
        val jsonPayload = model.payload?.let { element ->
            if (element is JsonNull) {
                null
            } else {
                if (element is JsonPrimitive && element.asJsonPrimitive.isString) {
                    element.asString
                } else {
                    gson.toJson(element)
                }
            }
        }
        // Without a payload, the content is built from the report's own fields
        val resolvedPayload = jsonPayload ?: run {
            val content = mutableMapOf<String, Any>()
            putIfPresent(content, "report_source", model.source)
            // Defaults to "other" when subtype is null or blank, so the built content always has a
            // report_type key. Report.type below still gets the raw subtype.
            putIfPresent(content, "report_type", model.subtype?.takeIf { !it.isBlank() } ?: "other")
            putIfPresent(content, "created_at", model.createdAt)
            putIfPresent(content, "platform", model.platforms)
            putIfPresent(content, "app_version", model.appVersion)
            putIfPresent(content, "device", model.device)
            putIfPresent(content, "language", model.language)
            putIfPresent(content, "email", model.reporterEmail)
            putIfPresent(content, "is_premium", model.isPremium)
            putIfPresent(content, "course_id", model.courseId)
            putIfPresent(content, "lesson_id", model.lessonId)
            putIfPresent(content, "unit_number", model.unitNum)
            putIfPresent(content, "question_id", model.questionRef)
            putIfPresent(content, "question_index", model.questionNum)
            putIfPresent(content, "question_kind", model.kind)
            putIfPresent(content, "question_text", model.questionText)
            putIfPresent(content, "error_message", model.description)

            // Details are applied after the fixed fields, so a detail key such as "language"
            // overwrites the value put above. A key like "params.step" lands in
            // content["params"]["step"]. If "params" already holds a plain string, the cast yields
            // null and the key is stored flat as "params.step". Maps keep insertion order, so the
            // JSON key order follows these puts.
            model.details.orEmpty().forEach { d ->
                val key = d.key?.takeIf { !it.isBlank() } ?: return@forEach
                val value = d.value?.takeIf { !it.isBlank() } ?: return@forEach
                val top = IGNORED_KEYS.firstOrNull { key.startsWith("$it.") }
                val nested = top?.let { content.getOrPut(it) { mutableMapOf<String, Any>() } as? MutableMap<String, Any> }
                if (top != null && nested != null) {
                    nested[key.removePrefix("$top.")] = value
                } else {
                    content[key] = value
                }
            }

            // Drops error_message when it repeats reason or error_type, for example description
            // "Timeout" with a reason detail "Timeout". When error_message is absent, the remove
            // does nothing.
            val errorMessage = content["error_message"]
            if (errorMessage == content["reason"] || errorMessage == content["error_type"]) {
                content.remove("error_message")
            }

            gson.toJson(content)
        }

        // idLesson and lessonId both come from model.lessonId, while contentTranslate and version
        // have no source here and stay null.
        return Report(
            id = model.id,
            content = resolvedPayload,
            contentTranslate = null,
            createdAt = model.createdAt,
            updatedAt = model.updatedAt,
            type = model.subtype,
            questionId = model.questionRef,
            idLesson = model.lessonId,
            lessonId = model.lessonId,
            courseId = model.courseId,
            unitId = model.unitNum,
            status = model.status,
            note = model.note,
            language = model.language,
            version = null,
            idUser = model.userId,
            questionLink = model.questionLink,
            reportType = ReportParser.classify(resolvedPayload),
            parsed = ReportParser.parseReport(resolvedPayload),
            origin = accountType,
        )
    }

    @JvmStatic
    fun putIfPresent(map: MutableMap<String, Any>, key: String, value: Any?) {
        if (value != null && !value.toString().isBlank()) {
            map[key] = value
        }
    }
}
