/*
 * Turns each animator frame's fraction into elapsed milliseconds over durationMs, passes that
 * value to the callback, and then redraws the quiz view.
 */
package vocab.notebook

import android.animation.ValueAnimator
import callbacks.ValueCallback2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView

class DurationFractionListener(
    val callback: ValueCallback2,
    val durationMs: Long,
    val quizView: BelmeRiaQuizRunnerView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        val u = va.animatedFraction
        val durationMs = durationMs
        // For example, a fraction of 0.5 with 650 ms gives 325.
        val milliseconds = (u * durationMs).toLong()
        callback.invoke(milliseconds)
        quizView.invalidate()
    }

}
