package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonRecordWaveView
import app.sale2.MathUtils

/** Moved from [VocabAnimatorUpdater] kind 19 (nothing creates that kind): the record wave level angle. */
class RecordWaveLevelUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val view = target as LessonRecordWaveView
                // Redraws only when the quantized step changes, not on every frame.
                val angle = updateLevel(view, animator.animatedFraction)
                if (angle != null) {
                    view.angle = angle
                    view.invalidate()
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
