/*
 * Holds one stored lesson-history row with its scores, times, answers kept as JSON strings, sync
 * ids, and deleted and dirty flags; rows built from sync records start active and clean.
 */
package app.lesson.model2

data class LessonHistoryEntity(
    val historyId: Int = 0,
    val lessonId: String,
    val unitId: Int?,
    val unitTag: String?,
    val correctScore: Int = 0,
    val totalScore: Int = 0,
    val startTime: Long,
    val updateTime: Long,
    val completed: Boolean = false,
    val questionsAnsweredJson: String? = null,
    val theoryAnsweredJson: String?,
    val active: Boolean = true,
    val clientRecordId: String,
    val lessonKeyId: String? = null,
    val language: String?,
    val isDeleted: Boolean = false,
    val dirty: Boolean = false
)
