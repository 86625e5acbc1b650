package vocab.notebook.ui

import android.view.View
import vocab.notebook.BelmeRiaStyles

/** Moved from [LayoutChangeAction] kind 0 (nothing creates it): fits the status page's group card titles after layout. */
class CardTitleFitAction(
    private val target: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
            // Each branch removes itself first, so it fires only once, on the next layout.
            v.removeOnLayoutChangeListener(this)
            BelmeRiaStyles.fitCardTitles((target as BelmeRiaFragment).groupCardViews.values)
    }
}
