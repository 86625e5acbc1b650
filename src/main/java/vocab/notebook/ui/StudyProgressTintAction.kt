// Moved from TintAnimatorUpdateListener kind 0: nothing creates this kind.
package vocab.notebook.ui

import android.animation.ValueAnimator
import belmeria.StudyProgressState

/**
 * Kind 0 of TintAnimatorUpdateListener: the study fragment's progress animation. Nothing in the tree creates this
 * kind (nothing creates the listener at all), and the tree has no BelmeRiaStudyFragment or StudyProgressState. The
 * lines stand as they stood in the first commit.
 */
internal class StudyProgressTintAction(
    private val target: Any,
    private val from: Any,
    private val to: Any,
) : ValueAnimator.AnimatorUpdateListener {

   override fun onAnimationUpdate(animation: ValueAnimator) {
            val fragment = target as BelmeRiaStudyFragment
            val start = from as StudyProgressState
            val end = to as StudyProgressState
            // Kind 0 expects the study fragment and two progress states, and applies the progress
            // interpolated at the animated fraction.
            fragment.applyProgress(fragment.viewModel.interpolate(start, end.progress, animation.animatedFraction))
   }
}
