package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView

/**
 * One frame of the speak screen's board swap at [progress] 0..1 (BelmeRiaSpeakFragment drives it
 * from a ValueAnimator): the board behind, still showing the previous card, drops to [endY] and
 * turns to [endRotation] while it fades out, and the front board with the new card fades in.
 */
class ChartAnimationCallback(
    private val newBoard: BelmeRiaSpeakBoardView,
    private val endY: Float,
    private val endRotation: Float,
    private val oldBoard: BelmeRiaSpeakBoardView,
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        oldBoard.translationY = endY * progress
        oldBoard.rotation = endRotation * progress
        oldBoard.alpha = 1f - progress
        newBoard.alpha = progress
    }
}
