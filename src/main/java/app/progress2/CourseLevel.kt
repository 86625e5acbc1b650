package app.progress2

/**
 * The preset levels that the test mode's fake gamification setting may name instead of a
 * "custom:" value, with the progress each one stands for. No preset is named in the sources, so
 * every stored name reads as [UNKNOWN].
 */
enum class CourseLevel(
    val minStreak: Int,
    val waterCredits: Int,
    val bottleCount: Int,
    val stageId: String,
    val proTrialStartMs: String?,
    val proTrialDays: Int,
    val proTrialActive: Boolean,
) {
    UNKNOWN(0, 0, 0, "ST-00", null, 0, false);

    companion object {
        fun fromSerialized(value: String): CourseLevel = entries.firstOrNull { it.name == value } ?: UNKNOWN
    }
}
