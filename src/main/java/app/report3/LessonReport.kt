/*
 * ParsedReport variant in which userText is required and every other field is nullable.
 */
package app.report3


data class LessonReport(
    val idCountLesson: Int?,
    val unit: Int?,
    val qIndex: Int?,
    val kind: String?,
    val email: String?,
    val userText: String
) : ParsedReport()
