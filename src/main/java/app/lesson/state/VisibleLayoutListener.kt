package app.lesson.state

import android.view.View
import visibility.ViewVisibilityHandler

/**
 * Kind 2 of the R8-merged app.lesson.state.LayoutChangeHandler, moved here because nothing in the tree creates it: a listener that stays attached and tells a
 * visibility.ViewVisibilityHandler (in no file) each time the watched view is laid out visible.
 * The lines are as they stood there.
 */
class VisibleLayoutListener(
    val target: Any,
    val extra: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val anchorOrHost = extra as View
        // This listener is never removed, so onVisible runs on every layout while the view
        // is visible.
        if (anchorOrHost.visibility == View.VISIBLE) {
            (target as ViewVisibilityHandler).onVisible(anchorOrHost)
        }
    }
}
