package app.handlers

import Rf.g_2
import android.view.View

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Material's swipe-dismiss of a Snackbar (onDismiss), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class SnackbarSwipeDismiss(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun onDismiss(view: View) {
        // A detached view is left as is, but the callback below is called either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as g_2).a(0)
    }
}
