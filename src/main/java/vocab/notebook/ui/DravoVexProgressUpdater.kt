package vocab.notebook.ui

import android.animation.ValueAnimator
import jalbeno.DravoVexProgressView

/** Moved from [VocabAnimatorUpdater] kind 18 (nothing creates that kind): the progress view. */
class DravoVexProgressUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val view = target as DravoVexProgressView
                view.progress = animator.animatedValue as Float
                view.invalidate()
    }
}
