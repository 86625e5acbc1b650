/*
 * Describes one learning activity by its type, record id, optional course and lesson keys, and
 * optional score fields.
 */
package app.gamification3

data class LearningActivity(
    val type: ActivityType,
    val clientRecordId: String,
    val courseKeyId: String? = null,
    val lessonKeyId: String?,
    val correct: Int? = null,
    val total: Int? = null,
    val listeningPct: Int? = null,
    val speakingPct: Int? = null,
    val perfect: Boolean? = null
)
