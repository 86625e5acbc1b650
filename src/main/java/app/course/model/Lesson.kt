/*
 * Describes one lesson whose fields may all be null: its names, free tag, shown and hidden icons,
 * ids, link data, its units alongside a separate unit count, a game reference and a lock flag.
 */
package app.course.model

data class Lesson (
    val idCountLesson: Int?,
    val lessonName: String?,
    val type: String?,
    val tagFree: Int?,
    val language: String?,
    val version: Int?,
    val iconShow: String?,
    val iconHidden: String?,
    val id: String?,
    val keyId: String?,
    val linkData: String?,
    val unitsCount: Int?,
    val units: List<Unit>?,
    val gameId: Int?,
    val gameKeyId: String?,
    val lock: Boolean?,
)
