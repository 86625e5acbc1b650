package vocab.notebook.ui

import android.animation.ValueAnimator
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakResultProgress

/** Moved from [VocabAnimatorUpdater] kind 20 (nothing creates that kind): the speak result fill. */
class SpeakResultFillUpdater(val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
                val progress = target as LessonSpeakResultProgress
                progress.fillProgress = animator.animatedValue as Float
                progress.invalidate()
    }
}
