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

    /** The value stored as the fake gamification setting; [fromSerialized] reads it back by name. */
    val key: String get() = name

    /** The test mode's level dialog shows each preset under its name. */
    val label: String get() = name

    companion object {
        fun fromSerialized(value: String): CourseLevel = entries.firstOrNull { it.name == value } ?: UNKNOWN

        /** The presets the test mode's level dialog offers; [UNKNOWN] stands for none. */
        val allLevels: List<CourseLevel> get() = entries.filter { it != UNKNOWN }

        /** Preselected in the level dialog while no preset is chosen. */
        val DEFAULT_LEVEL: CourseLevel get() = UNKNOWN

        /** The preset stored under key, or null when nothing (or no known preset) is stored. */
        fun fromKey(key: String?): CourseLevel? = entries.firstOrNull { it.key == key }
    }
}
