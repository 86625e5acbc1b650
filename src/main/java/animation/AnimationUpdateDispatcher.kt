package animation

import android.animation.ValueAnimator
import app.sale2.MathUtils
import app.util3.PriorityProvider
import com.chaos.view.PinView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationRadialFadeContainer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

/**
 * One listener serves several animators. The mode picks the branch and the type that target is
 * cast to, so a target that does not match its mode fails with a ClassCastException.
 */
class AnimationUpdateDispatcher(@JvmField val target: Any, @JvmField val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val drawable = target as ShimmerDrawable
                drawable.invalidateSelf()
            }
            1 -> {
                val tabLayout = target as TabLayout
                tabLayout.scrollTo(animation.animatedValue as Int, 0)
            }
            2 -> {
                val containerView = target as TextInputLayout
                containerView.x0.m(animation.animatedValue as Float)
            }
            3 -> {
                val container: GamificationRadialFadeContainer = target as GamificationRadialFadeContainer
                // Remaps the animated fraction linearly. The fade stays at 0 until the fraction
                // reaches about 0.33 and hits 1 near 0.45; the clamp keeps it at 1 after that.
                val t: Float = (animation.animatedFraction - 0.3305785f) / 0.12396696f
                container.setFadeAmount(MathUtils.clamp(t, 0f, 1f))
            }
            4 -> {
                val value = animation.animatedValue as Float
                val heyBottomSheetBehavior: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                val priorityProvider: PriorityProvider? = heyBottomSheetBehavior.i
                if (priorityProvider != null) {
                    priorityProvider.setFraction(value)
                }
            }
            else -> {
                val fraction = animation.animatedValue as Float
                val pinView: PinView = target as PinView
                // The animated value scales text size and alpha together. At 0.5, text drawn at
                // 40px becomes 20px with alpha 127.
                val newSize = pinView.textSize * fraction
                pinView.i.setTextSize(newSize)
                pinView.i.setAlpha((255.0f * fraction).toInt())
                pinView.postInvalidate()
            }
        }
    }
}
