package vocab.notebook.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Moved from [AnimatorCallback] kind 0 (nothing creates that kind): hides the session's result list at the end. */
class SessionResultListHideListener(val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
            // If the binding is already null, for example after the view was destroyed, this does
            // nothing.
                val fragment = target as BelmeRiaSessionViewFragment
                fragment.binding
                    ?.resultList
                    ?.visibility = View.GONE
    }
}
