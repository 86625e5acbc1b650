package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Moved from [AnimatorCallback] kind 21 (nothing creates it): the bottom sheet's hide-animation end. */
class BottomSheetHideEndListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                val behavior = target as BottomSheetBehavior<*>
                behavior.P(BottomSheetBehavior.STATE_HIDDEN)
                if (behavior.W_3 != null && behavior.W_3.get() != null) {
                    (behavior.W_3.get() as View).requestLayout()
                }
    }
}
