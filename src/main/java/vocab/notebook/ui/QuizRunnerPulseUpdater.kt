package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import vocab.notebook.BelmeRiaRunnerState
import kotlin.math.sin

/**
 * Kind 3 of the R8-merged VocabAnimatorUpdater, moved here because nothing in the tree creates it
 * (its only creator, vocab/notebook/QuizAnimationEndListener, is left out: nothing creates that
 * either): the quiz runner's idle pulse. It reads BelmeRiaRunnerState/runnerState/cameraX, which the
 * tree's BelmeRiaQuizRunnerView (frameState, scrollOffset) does not have. The lines are as they stood
 * there.
 */
class QuizRunnerPulseUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val view = target as BelmeRiaQuizRunnerView
        val displayTime = animator.currentPlayTime
        // Pulses with a 1400 ms period, keeping scale between 0.978 and 1.022. At 350 ms,
        // sin is 1, so scale is 1.022 and cameraZoom is about 0.978, which offsets the
        // enlargement.
        val scale = sin(displayTime % 1400L * 6.283185307179586 / 1400L).toFloat() * 0.022f + 1f
        val target = BelmeRiaRunnerState(
            conveyorOffset = 0f,
            cameraZoom = 1f / scale,
            ninjaScale = scale,
        )
        // copy carries the view's current cameraX into the new state.
        view.runnerState = target.copy(
            cameraX = view.cameraX,
        )
        view.invalidate()
    }
}
