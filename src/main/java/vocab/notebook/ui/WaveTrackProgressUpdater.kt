package vocab.notebook.ui

import android.animation.ValueAnimator
import app.dispatch8.WaveTrackView

/** Moved from [VocabAnimatorUpdater] kind 1 (nothing creates that kind): the wave track progress. */
class WaveTrackProgressUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val trackView = target as WaveTrackView
                trackView.progress = animator.animatedValue as Float
                trackView.invalidate(trackView.dirtyBounds)
    }
}
