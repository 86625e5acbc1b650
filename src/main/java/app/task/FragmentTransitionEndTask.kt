package app.task

import android.view.View

/**
 * Moved from [TaskRunnable] kind 24 (nothing in the tree creates it): a fragment view transition end (androidx.fragment R8 classes), a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class FragmentTransitionEndTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 ->  {
                val fragment: androidx.fragment.app.l = (this.target as androidx.fragment.app.l)
                val animationEffectListener: androidx.fragment.app.h_2 = this.extra as androidx.fragment.app.g_2
                fragment.a.endViewTransition(this.argument as View?)
                animationEffectListener.a()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
