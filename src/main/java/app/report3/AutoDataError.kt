/*
 * Report payload for a lesson data problem; every field is nullable.
 */
package app.report3


data class AutoDataError(
    val idLesson: String?,
    val textQuestion: String?,
    val countQuestion: String?,
    val kind: String?
) : ParsedReport()
