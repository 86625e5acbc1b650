package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

/**
 * The views that PlatinumTouchpointPaywallUpsellView keeps from its layout; the root is the
 * upsell view itself.
 */
class PlatinumTouchpointPaywallUpsellBinding(
    private val rootView: LinearLayout,
    @JvmField val upgradeLayout: LinearLayout,
    @JvmField val titleView: LineHeightTextView,
    @JvmField val subtitleView: LineHeightTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
