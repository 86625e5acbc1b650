package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.lanmelix.chat.HistoryFragment

/**
 * Window-insets listener whose [kind] picks the screen it serves. Kind 16 is the Lanmelix chat
 * history screen's root: its top padding becomes the status bar height, as the chat screen beside
 * it does for its own layout (SystemBarsPaddingListener mode 0). The padding is replaced, not
 * added to, so repeated inset passes do not stack, and the insets are returned unchanged.
 */
class ApplyInsetsListener(
    private val target: Any,
    private val kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            16 -> {
                val fragment = target as HistoryFragment
                view.setPadding(
                    view.paddingLeft,
                    fragment.tracker.getStatusBarHeight(),
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            else -> throw IllegalStateException("ApplyInsetsListener: no body for kind $kind")
        }
        return insets
    }
}
