package vocab.notebook.ui

import android.animation.ValueAnimator
import textinput.AlphaAnimationTarget

/** Moved from [VocabAnimatorUpdater] kind 10 (nothing creates that kind): sets the fade view's alpha. */
class FadeViewAlphaUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val sink = target as AlphaAnimationTarget
                sink.fadeView.setAlpha(animator.animatedValue as Float)
    }
}
