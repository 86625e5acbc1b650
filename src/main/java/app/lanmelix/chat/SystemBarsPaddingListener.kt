/*
 * Moves a view below the status bar whenever insets are applied, using the navigator's status bar
 * height rather than the insets, and returns the insets unconsumed.
 */
package app.lanmelix.chat

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import android.view.View
import android.view.ViewGroup

class SystemBarsPaddingListener(
    private val fragment: LanmelixChatFragment,
    private val mode: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (mode) {
            0, 1 -> {
                // Only the top padding is replaced, so repeated inset passes set it again rather
                // than adding up.
                val sysBars = fragment.navigator.getStatusBarHeight()
                view.setPadding(
                    view.paddingLeft,
                    sysBars,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            else -> {
                // Pushes the view below the status bar by its top margin
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    val sysBars = fragment.navigator.getStatusBarHeight()
                    // A dimension resource plus the bar height, recomputed from scratch on each
                    // pass.
                    params.topMargin = fragment.resources.getDimensionPixelSize(2131165860) + sysBars
                }
                view.layoutParams = params
            }
        }
        return windowInsets
    }

}
