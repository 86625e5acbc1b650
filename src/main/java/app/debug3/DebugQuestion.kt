/*
 * Holds one captured question entry: source and kind, optional lesson and position, a summary and
 * raw JSON.
 */
package app.debug3

data class DebugQuestion(
    val source: String,
    val entryKind: EntryKind,
    val lessonId: String?,
    val lessonName: String?,
    val questionIndex: Int?,
    val total: Int?,
    val kind: String?,
    val summary: String,
    val json: String,
    val timestamp: Long,
)
