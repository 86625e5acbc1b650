/*
 * When an animation ends, reports the full duration as the final progress, resets the runner's
 * jump height, rotation and scale, and calls onFinished. If the finished animator was the view's
 * scrollAnimator and nothing replaced it, any old reset animator is cancelled. An endless
 * 1.4-second linear loop driven by VocabAnimatorUpdater is then started before the view redraws.
 */
package vocab.notebook

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import callbacks.ValueCallback2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import vocab.notebook.ui.VocabAnimatorUpdater

class QuizAnimationEndListener(
    val quizView: BelmeRiaQuizRunnerView,
    val onProgress: ValueCallback2,
    val durationMs: Long,
    val onFinished: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val view = quizView
        var isScrolling = false
        // An identity check ensures only the current scroll animator clears the reference, so an
        // older animator's end leaves a newer one in place.
        if (view.scrollAnimator === animation) {
            isScrolling = true
        }
        if (isScrolling) {
            view.scrollAnimator = null
        }
        val durationMs = durationMs
        onProgress.invoke(durationMs)
        view.frameState = view.frameState.copy(
            jumpHeight = 0.0f,
            rotation = 0.0f,
            scaleX = 1.0f,
            scaleY = 1.0f
        )
        onFinished.invoke()
        // The check runs after onFinished, so a scroll animator started there blocks the loop. The
        // attach check keeps an infinite animator from starting on a detached view.
        if (isScrolling && view.scrollAnimator == null && view.isAttachedToWindow()) {
            view.resetAnimator?.cancel()
            view.resetAnimator = null
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1400L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(VocabAnimatorUpdater(view, 3))
                start()
            }
            view.resetAnimator = animator
        }
        view.invalidate()
    }
}
