package syrevel

/**
 * Per-mode game settings: timer, combo thresholds, hint quota and the
 * optional settings of the single games.
 */
data class BelmeRiaGameConfig(
    val mode: StudyMode,
    val timerSeconds: Int,
    val comboThresholds: List<Int>,
    val conveyorCrossMs: Long?,
    val dragThresholdDp: Int?,
    val whack: WhackConfig? = null,
    val memoryMatch: MemoryMatch? = null,
    val hintQuota: Int,
    val slash: Slash? = null,
) {
    /**
     * Zero when whack is unset; e.g. 3 s gives 3000 ms.
     */
    val whackTimeoutMillis: Long get() = (whack?.penaltySec ?: 0) * 1000L
    /**
     * The Long factor makes the product Long, so large seconds don't overflow Int.
     */
    val timerMillis: Long get() = timerSeconds * 1000L
}
