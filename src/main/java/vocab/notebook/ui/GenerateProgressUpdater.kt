package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexGenerateProgressView

/** Moved from [VocabAnimatorUpdater] kind 17 (nothing creates that kind): the generate progress view. */
class GenerateProgressUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val progressView = target as DravoVexGenerateProgressView
                progressView.progress = animator.animatedValue as Float
                progressView.invalidate()
    }
}
