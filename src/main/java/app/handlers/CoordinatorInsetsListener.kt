package app.handlers

import H.e_2
import V.C0_2
import V.z0_2
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.util.Objects

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): CoordinatorLayout's own insets listener (f), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class CoordinatorInsetsListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun f(v: View, windowInsets: C0_2): C0_2 {
        val impl: z0_2 = windowInsets.a
        val layout = target as CoordinatorLayout
        // Work is skipped when the insets have not changed. The status bar background is drawn
        // only for a positive top inset, and drawing is turned off when there is neither that nor
        // a background.
        if (!Objects.equals(layout.o, windowInsets)) {
            layout.o = windowInsets
            val drawStatusBarBackground = windowInsets.d() > 0
            layout.p = drawStatusBarBackground
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            if (!impl.m()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as e_2).a != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        // The insets are returned as received, not consumed.
        return windowInsets
    }
}
