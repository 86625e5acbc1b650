package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.ui.AudioWaveView
import app.sale2.MathUtils
import kotlin.math.sin

/** Moved from [VocabAnimatorUpdater] kind 14 (nothing creates that kind): the audio wave bars. */
class AudioWavePhaseUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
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
}
