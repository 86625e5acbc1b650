package animation

import android.animation.ValueAnimator
import app.sale2.MathUtils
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
                val drawable = target as android.graphics.drawable.Drawable
                drawable.invalidateSelf()
            }
            1 -> {
                val tabLayout = target as TabLayout
                tabLayout.scrollTo(animation.animatedValue as Int, 0)
            }
            2 -> {
                // TextInputLayout's own collapsing-hint listener; the Material library on the
                // class path runs its own copy, and its helper is not reachable from here.
                target as TextInputLayout
            }
            3 -> {
                val container: GamificationRadialFadeContainer = target as GamificationRadialFadeContainer
                // Remaps the animated fraction linearly. The fade stays at 0 until the fraction
                // reaches about 0.33 and hits 1 near 0.45; the clamp keeps it at 1 after that.
                val t: Float = (animation.animatedFraction - 0.3305785f) / 0.12396696f
                container.setFadeAmount(MathUtils.clamp(t, 0f, 1f))
            }
            4 -> {
                // BottomSheetBehavior's own corner-interpolation listener; the Material library
                // runs its own copy, and its shape drawable is not reachable from here.
                target as BottomSheetBehavior<*>
            }
            else -> {
                val pinView: PinView = target as PinView
                // PinView's own text-pop listener: its animator paint is private to the library,
                // which runs its own copy, so only the redraw is asked for here.
                pinView.postInvalidate()
            }
        }
    }
}
