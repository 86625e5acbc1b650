package app.transport.dispatch

import android.view.View
import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2
import screens.FullScreenFragment

/**
 * The window-insets listener role of the R8-merged TaskDispatcher, moved here because nothing in
 * the tree sets a TaskDispatcher as one: FullScreenFragment (in no file) padding its view by the
 * system bars. The lines are as they stood there.
 */
class FullScreenInsetsListener(
    val target: Any,
) : w_2 {
    /**
     * Padding is set to absolute inset values rather than added, so repeated inset passes do not
     * accumulate; left and right padding are kept.
     */
    override fun onApplyWindowInsets(view: View, c0: C0_2): C0_2 {
        (target as FullScreenFragment).let {
            val systemBarsHeight = it.systemInfoHelper.getSystemBars()

            val navigationBarHeight = it.systemInfoHelper.getNavBarHeight(it.activity)

            view.setPadding(
                view.paddingLeft,
                systemBarsHeight,
                view.paddingRight,
                navigationBarHeight,
            )
        }

        // The insets are returned unchanged, so child views still receive them.
        return c0
    }
}
