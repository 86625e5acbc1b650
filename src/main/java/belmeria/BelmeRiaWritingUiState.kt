/*
 * Snapshot of a writing-practice screen: which word of the session is shown, the current
 * character's stroke progress and verdict, hint and tool settings, the mode toggle, and any open
 * report, exit or result dialog.
 */
package belmeria

import session.SessionScreen as Destination
import syrevel.SessionType
import syrevel.WritingMode
import syrevel.WritingVerdict
import belmeria.BelmeRiaWritingCellUi as TableHits
import belmeria.WritingToolState2 as WritingTools

/**
 * Nullable fields such as word, strokeSvg, verdict, hint, wordDone, result and the dialogs are
 * null when that part is not shown; cells are TableHits entries and tools is a WritingTools value.
 */
data class BelmeRiaWritingUiState(
    val destination: Destination?,
    val sessionType: SessionType,
    val wordIndex: Int,
    val wordCount: Int,
    val word: BelmeRiaWritingWordUi?,
    val mode: WritingMode,
    val modeToggle: BelmeRiaWritingModeToggleUi,
    val cells: List<TableHits>,
    val charIndex: Int,
    val charKey: String,
    val strokeSvg: String?,
    val strokeIndex: Int,
    val strokeTotal: Int,
    val phase: WritingPhase,
    val verdict: WritingVerdict?,
    val ghostOn: Boolean,
    val difficulty: Float,
    val hint: BelmeRiaWritingHintUi?,
    val canvasError: Boolean,
    val hintPathVisible: Boolean,
    val tools: WritingTools,
    val previewing: Boolean,
    val progressRatio: Double,
    val wordsDoneCount: Int,
    val wordDone: BelmeRiaWritingWordDoneUi?,
    val reportDialog: ReportDialogState?,
    val result: BelmeRiaUnscoredResultUi?,
    val exitDialog: ExitDialogState?,
    val isBusy: Boolean,
)
