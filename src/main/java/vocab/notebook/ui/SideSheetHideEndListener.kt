package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

/** Moved from [AnimatorCallback] kind 4 (nothing creates it): the side sheet's hide-animation end. */
class SideSheetHideEndListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
                val behavior = target as SideSheetBehavior<*>
                behavior.A(SideSheetBehavior.STATE_HIDDEN)
                if (behavior.p != null && behavior.p.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
    }
}
