package belmeria

import syrevel.StudyMode

/**
 * Result summary without a score; sourceName may be null, durationMs is milliseconds.
 */
data class BelmeRiaUnscoredResultUi(
    val mode: StudyMode,
    val wordCount: Int,
    val sourceName: String?,
    val badgeVisible: Boolean,
    val writtenWords: List<BelmeRiaWrittenWordUi>,
    val queued: Boolean,
    val isBusy: Boolean,
    val durationMs: Long,
)
