/*
 * Holds one report with raw and translated content, lesson, course and user identifiers;
 * reportType and origin classify it while parsed carries the typed payload.
 */
package app.report3


data class Report(
    val id: String,
    val content: String?,
    val contentTranslate: String?,
    val status: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val idLesson: String?,
    val language: String?,
    val version: Int?,
    val idUser: Long?,
    val type: String?,
    val questionId: String?,
    val questionLink: String?,
    val note: String?,
    val lessonId: String?,
    val courseId: String?,
    val unitId: Int?,
    val reportType: ReportType,
    val parsed: ParsedReport,
    val origin: AccountType
)
