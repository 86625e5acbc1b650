/*
 * Topic data with color and unit counts, deriving a display percent and tone from learned over
 * total.
 */
package syrevel

data class Topic2(
    /** Topic id */
    val topicId: String,
    /** Topic name */
    val name: String,
    /** Icon url */
    val iconUrl: String?,
    /** Topic color */
    val color: TopicColor,
    /** Learned count */
    val learned: Int,
    /** Total count */
    val total: Int,
    /** Unit count */
    val unitCount: Int,
    val lockedUnitCount: Int,
) {
    /** Progress */
    val progress: Percent get() {
        // Zero or negative total, or nothing learned, gives 0; learned at or above total gives
        // 100; otherwise rounding is clamped to 1–99, so 1 of 200 (0.5 → 1) and 199 of 200 (99.5 →
        // 100 → 99) stay partial.
        if (total <= 0 || learned <= 0) return Percent(0, TopicTone.ZERO)
        // Completed
        if (learned >= total) return Percent(100, TopicTone.FULL)
        // Partial
        return Percent(Math.round(learned * 100f / total).coerceIn(1, 99), TopicTone.PART)
    }

    override fun toString(): String =
        "BelmeRiaTopic(topicId=$topicId, name=$name, iconUrl=$iconUrl, color=$color, learned=$learned, " +
            "total=$total, unitCount=$unitCount, lockedUnitCount=$lockedUnitCount)"
}
