package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of top_error_banner, merged into TopErrorBannerView. */
class TopErrorBannerBinding(
    private val rootView: View,
    @JvmField val container: FrameLayout,
    @JvmField val message: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
