package belmeria

import syrevel.StudyMode

/**
 * Result summary without a score; sourceName may be null, durationMs is milliseconds. The callbacks
 * are the panel's actions (the flashcard session binds them to its onResultAction).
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
    /** The result panel's buttons and its animation's end, bound by the view model that shows the result. */
    val onReviewMistakesClicked: () -> Unit = {},
    val onResultActionClicked: (() -> Unit)? = null,
    val onAnimationFinished: (() -> Unit)? = null,
)
