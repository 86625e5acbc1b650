package layout

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import dravovex.DravoVexFragment

/**
 * Watches the activity's content view for the keyboard while the ultimate hub is shown: a hidden
 * area above 15% of the root height counts as an open keyboard (the app's usual test, as in
 * NotebookLayoutListener), and the bottom nav and banner are hidden while it is open. The
 * fragment shows them again in onPause.
 */
class GlobalLayoutListener(private val content: View, private val fragment: DravoVexFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardShown: Boolean? = null

    override fun onGlobalLayout() {
        val visibleBounds = Rect()
        content.getWindowVisibleDisplayFrame(visibleBounds)
        val totalHeight = content.rootView.height
        val shown = totalHeight - visibleBounds.bottom > totalHeight * 0.15
        // Bars change only when the keyboard state flips, not on every layout pass.
        if (keyboardShown == shown) return
        keyboardShown = shown
        fragment.setBarsVisible(!shown)
    }
}
