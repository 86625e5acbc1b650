/*
 * The content of one report. Only the source, the kind and the creation time in milliseconds are
 * required. Every other field defaults to null, so a caller fills in just the lesson, question,
 * answer, error or HTTP details that apply. The params and diagnostics maps may be null and may
 * also hold null values.
 */
package report

data class ReportPayload(
    val source: ReportSource,
    val kind: ReportTypeKind,
    val createdAtMillis: Long,
    val screen: String? = null,
    val courseId: String? = null,
    val courseVersion: Int? = null,
    val lessonId: String? = null,
    val lessonKeyId: String? = null,
    val lessonVersion: Int? = null,
    val lessonIndex: Int? = null,
    val unitNumber: Int? = null,
    val questionId: String? = null,
    val questionIndex: Int? = null,
    val questionKind: String? = null,
    val itemId: String? = null,
    val questionText: String? = null,
    val userText: String? = null,
    val userAnswer: List<String>? = null,
    val userAnswerCorrect: Boolean? = null,
    val userCategory: String? = null,
    val errorType: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorDetail: String? = null,
    val httpCode: Int? = null,
    val endpoint: String? = null,
    val errorBody: String? = null,
    val reason: String? = null,
    val params: Map<String, Any?>? = null,
    val diagnostics: Map<String, Any?>? = null,
)
