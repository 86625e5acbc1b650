package streakreward

/**
 * What the streak-reward dialog shows: which of its buttons appear or are disabled, the note under them and the
 * buttons' texts (null keeps the dialog's own).
 */
data class StreakRewardState(
    val showChooseCourseButton: Boolean,
    val showUnlockButton: Boolean,
    val disableStartButton: Boolean,
    val noteText: String?,
    val chooseCourseText: String?,
    val unlockText: String?,
    val startText: String?,
)
