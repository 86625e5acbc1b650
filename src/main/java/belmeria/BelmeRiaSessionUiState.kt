package belmeria

import vocab.notebook.BelmeRiaResultUi as ResultUiState
import session.SessionScreen as BelmeRiaSessionDestination
import syrevel.RoundAnswer as BelmeRiaRoundResult
import syrevel.RoundProgress
import syrevel.SessionType
import syrevel.StudyMode

/**
 * A default instance is the starting state: a review session in quiz mode, with no destination,
 * quiz, result or dialog shown, and not busy.
 */
data class BelmeRiaSessionUiState(
    val destination: BelmeRiaSessionDestination? = null,
    val sessionType: SessionType = SessionType.REVIEW,
    val mode: StudyMode = StudyMode.QUIZ,
    val progress: RoundProgress = RoundProgress(0, 0, false),
    val quiz: BelmeRiaQuizUi? = null,
    val retryCount: Int = 0,
    val roundResults: List<BelmeRiaRoundResult> = emptyList(),
    val result: ResultUiState? = null,
    val saveRetry: SaveRetryState? = null,
    val exitDialog: ExitDialogState? = null,
    val isBusy: Boolean = false,
    val speaking: BelmeRiaSpeakingUi? = null,
    val micDialog: Boolean = false,
    val reviewDoneDialog: Boolean = false,
    val answers: List<Boolean> = emptyList(),
) {
    /** The shown answer is locked in (a quiz tap or a correct speaking take is being saved and shown). */
    val isLocked: Boolean
        get() = quiz?.locked == true || speaking?.locked == true

    /** The result still lists words to learn (its mistakes); the result screen's review actions wait until none is left. */
    val hasItemsToLearn: Boolean
        get() = result?.mistakes?.isNotEmpty() == true
}
