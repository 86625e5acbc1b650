package vocab.notebook.ui

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.ui.AudioWaveView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonRecordWaveView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakResultProgress
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.SemiCircularProgressView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexGenerateProgressView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCollectionUndoSnackbar
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakWaveView
import com.belmevex.heyjapan.view.CircularProgressBar
import app.dispatch8.WaveTrackView
import app.ui.widget.CoachMarkView
import app.sale2.MathUtils
import vocab.notebook.BelmeRiaRunnerState
import interpolated.InterpolatedAnimationState
import jalbeno.DravoVexProgressView
import kotlin.math.sin

/**
 * Dispatches on caseIndex. The target must be the type cast in that branch, or the cast throws
 * ClassCastException.
 */
class VocabAnimatorUpdater(val target: Any, val caseIndex: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (caseIndex) {
            0 -> (target as ChartFractionCallback).invoke(animator.animatedFraction)
            1 -> {
                val trackView = target as WaveTrackView
                trackView.progress = animator.animatedValue as Float
                trackView.invalidate(trackView.dirtyBounds)
            }
            2 -> (target as BelmeRiaCollectionUndoSnackbar).updateCountdownText(animator.animatedFraction)
            3 -> {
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
            // Kind 7 (Lottie LottieDrawable's progress update listener: invalidateSelf when its
            // AsyncUpdates is ENABLED, else its composition layer takes the animator's progress) is
            // a library role: those fields are private in the Lottie on the class path and no app
            // code builds kind 7.
            8 -> {
                val bar = target as CircularProgressBar
                bar.sweepAngle = animator.animatedValue as Float
                // A sweep above 285 uses highStyle and above 177 uses midStyle. For example, 180
                // gives mid and exactly 285 also gives mid.
                bar.activeStyle = when {
                    bar.sweepAngle > 285f -> bar.highStyle
                    bar.sweepAngle > 177f -> bar.midStyle
                    else -> bar.lowStyle
                }
                bar.invalidate()
            }
            9 -> {
                val sink = target as InterpolatedAnimationState
                // Uses the fraction of the state's own animator, not the animator passed in.
                sink.segment.fraction = sink.interpolator.getInterpolation(sink.animator.getAnimatedFraction())
            }
            // Kind 10 (Material's end-icon alpha animation, setting the end icon view's alpha) is a
            // library role: the end-icon delegates are package-private in Material and no app code
            // builds kind 10.
            11 -> {
                val progressView = target as SemiCircularProgressView
                progressView.progress = animator.animatedValue as Float
                progressView.invalidate()
            }
            // Reads the "a" property. A value from 0 to 1 maps to alpha 0 to 255, so 0.5 gives 127
            // after truncation.
            12 -> (target as ColorDrawable).setAlpha((255f * (animator.getAnimatedValue("a") as Float)).toInt())
            13 -> (target as EventTextView).setCssLineThroughProgress(animator.animatedValue as Float)
            14 -> {
                val waveView = target as AudioWaveView
                waveView.phase = animator.animatedValue as Float
                var i = 0
                val size = waveView.barCount
                // Each bar is the sine of the phase plus its own offset, times amplitude, plus its
                // base height, clamped to minHeight..maxHeight. The arrays must hold at least
                // barCount entries.
                while (i < size) {
                    val angle = (waveView.phase + waveView.phaseOffsets[i]).toDouble()
                    waveView.barHeights[i] = MathUtils.clamp(
                        sin(angle).toFloat() * waveView.amplitude + waveView.baseHeights[i],
                        waveView.minHeight, waveView.maxHeight,
                    )
                    ++i
                }
                waveView.invalidate()
            }
            // Kind 15 (DivKit BaseIndicatorTabLayout's indicator animation, an obfuscated static
            // of that library) is a library role: DivKit is not on the class path and no app code
            // builds kind 15.
            16 -> {
                val coordinatesView = target as CoachMarkView
                coordinatesView.progress = animator.animatedValue as Float
                coordinatesView.invalidate()
            }
            17 -> {
                val progressView = target as DravoVexGenerateProgressView
                progressView.progress = animator.animatedValue as Float
                progressView.invalidate()
            }
            18 -> {
                val view = target as DravoVexProgressView
                view.progress = animator.animatedValue as Float
                view.invalidate()
            }
            19 -> {
                val view = target as LessonRecordWaveView
                // Redraws only when the quantized step changes, not on every frame.
                val angle = updateLevel(view, animator.animatedFraction)
                if (angle != null) {
                    view.angle = angle
                    view.invalidate()
                }
            }
            20 -> {
                val progress = target as LessonSpeakResultProgress
                progress.fillProgress = animator.animatedValue as Float
                progress.invalidate()
            }
            // The last kind (Material MaterialCardViewHelper.animateCheckedIcon's update listener:
            // the checked icon's alpha and its private checkedAnimationProgress) is a library role:
            // those fields are private in the Material on the class path and no app code builds it.
        }

    }

    /**
     * Quantizes the fraction into 27 steps and returns the matching angle,
     * or null when the step has not changed since the last update.
     */
    private fun updateLevel(view: LessonRecordWaveView, progress: Float): Float? {
        val state = view.levelState
        val clamped = MathUtils.clamp(progress, 0f, 1f)
        // Steps run from 0 to 26. A fraction of exactly 1 gives 27 and is capped to 26. For
        // example, 0.5 gives step 13, which maps to an angle of about 3.025 rad.
        val nextLevel = (clamped * 27f).toInt().coerceAtMost(26)
        // An unchanged step leaves the stored level untouched and returns null.
        if (nextLevel == state.level) return null
        state.level = nextLevel
        return nextLevel * 6.2831855f / 27f
    }

}
