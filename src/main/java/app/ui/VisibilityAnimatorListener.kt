/*
 * An animator listener that acts only when an animation ends, casting target according to type.
 * Type 0 hides a View. Type 1 leaves the splash fragment's Lottie animation at full progress. Any
 * other type finishes a StrokeDrawView hint, either by scheduling its tutorial runnable or by
 * clearing the hint. The cancel, repeat and start callbacks and the private hooks do nothing.
 */
package app.ui

import android.animation.Animator
import android.view.View
import app.onboarding2.SplashFragment
import app.onboarding2.OnboardingScreenBinding
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView

internal class VisibilityAnimatorListener(private val target: Any?, val type: Int)
    : Animator.AnimatorListener {
  private fun onCancelHook(animator: Animator) {
  }

  private fun onEndHook(animator: Animator) {
  }

  private fun onRepeatHook(animator: Animator) {
  }

  private fun onStartHook(animator: Animator) {
  }

  private fun onCancelAnimationHook(animator: Animator) {
  }

  private fun onEndAnimationHook(animator: Animator) {
  }

  public override fun onAnimationCancel(animator: Animator) {
  }

  public override fun onAnimationEnd(animator: Animator) {
    when (type) {
      // GONE also removes the view from layout, not just from sight.
      0 -> (target as View).visibility = View.GONE
      1 -> {
        val fragment: SplashFragment = target as SplashFragment
        val binding: OnboardingScreenBinding? = fragment.binding
        // With a null binding, nothing is done; otherwise progress is set to 1.0 before pausing.
        if (binding != null) {
          (binding.mainView as LottieAnimationView).setProgress(1.0f)
          val animationView: LottieAnimationView = fragment.binding!!.mainView as LottieAnimationView
          // Clears autoplay and pauses the drawable, so the animation stays on its last frame.
          animationView.pauseAnimation()
        }
      }
      else -> {
        val strokeView: StrokeDrawView = target as StrokeDrawView
        // busy is cleared in both branches below, before the hint is either kept or cleared.
        strokeView.busy = false
        val holdMs: Long = strokeView.tutorialHoldMs
        // A positive hold, for example 500 ms, keeps the hint drawn and runs tutorialRunnable
        // after that delay; zero or a negative value clears the hint flag and path at once.
        if (holdMs > 0L) {
          strokeView.postDelayed(strokeView.tutorialRunnable, holdMs)
        } else {
          strokeView.hintDrawing = false
          strokeView.hintPath.reset()
        }
        // Redraws in both cases so the view reflects the new hint state.
        strokeView.invalidate()
      }
    }
  }

  public override fun onAnimationRepeat(animator: Animator) {
  }

  public override fun onAnimationStart(animator: Animator) {
  }
}
