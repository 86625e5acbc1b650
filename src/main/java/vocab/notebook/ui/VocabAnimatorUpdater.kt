package vocab.notebook.ui

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.SemiCircularProgressView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCollectionUndoSnackbar
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakWaveView
import app.ui.widget.CoachMarkView
import jalbeno.DravoVexProgressView

/**
 * Dispatches on caseIndex. The target must be the type cast in that branch, or the cast throws
 * ClassCastException.
 */
class VocabAnimatorUpdater(val target: Any, val caseIndex: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (caseIndex) {
            // kind 0 moved to vocab.notebook.ui.ChartFractionUpdater (nothing creates it).
            // kind 1 moved to vocab.notebook.ui.WaveTrackProgressUpdater (nothing creates it).
            2 -> (target as BelmeRiaCollectionUndoSnackbar).updateCountdownText(animator.animatedFraction)
            // kind 3 moved to vocab.notebook.ui.QuizRunnerPulseUpdater (nothing creates it).
            4 -> (target as (Float) -> Unit).invoke(animator.animatedValue as Float)
            5 -> {
                val boardView = target as BelmeRiaSpeakBoardView
                boardView.startTime = animator.currentPlayTime
                boardView.invalidate()
            }
            6 -> {
                val waveView = target as BelmeRiaSpeakWaveView
                waveView.elapsedTime = animator.currentPlayTime
                waveView.invalidate()
            }
            // kind 7 moved to vocab.notebook.ui.CheckableDrawableProgressUpdater (nothing creates it).
            // kind 8 moved to vocab.notebook.ui.CircularProgressSweepUpdater (nothing creates it).
            // kind 9 moved to vocab.notebook.ui.InterpolatedSegmentUpdater (nothing creates it).
            // kind 10 moved to vocab.notebook.ui.FadeViewAlphaUpdater (nothing creates it).
            11 -> {
                val progressView = target as SemiCircularProgressView
                progressView.progress = animator.animatedValue as Float
                progressView.invalidate()
            }
            // Reads the "a" property. A value from 0 to 1 maps to alpha 0 to 255, so 0.5 gives 127
            // after truncation.
            12 -> (target as ColorDrawable).setAlpha((255f * (animator.getAnimatedValue("a") as Float)).toInt())
            13 -> (target as EventTextView).setCssLineThroughProgress(animator.animatedValue as Float)
            // kind 14 moved to vocab.notebook.ui.AudioWavePhaseUpdater (nothing creates it).
            // kind 15 moved to vocab.notebook.ui.TabIndicatorAnimationUpdater (nothing creates it).
            16 -> {
                val coordinatesView = target as CoachMarkView
                coordinatesView.progress = animator.animatedValue as Float
                coordinatesView.invalidate()
            }
            // kind 17 moved to vocab.notebook.ui.GenerateProgressUpdater (nothing creates it).
            18 -> {
                val view = target as DravoVexProgressView
                view.rotationAngle = animator.animatedValue as Float
                view.invalidate()
            }
            // kind 19 moved to vocab.notebook.ui.RecordWaveLevelUpdater (nothing creates it).
            // kind 20 moved to vocab.notebook.ui.SpeakResultFillUpdater (nothing creates it).
            // the last (else) kind moved to vocab.notebook.ui.ShimmerAlphaUpdater (nothing creates it).
        }

    }

}
