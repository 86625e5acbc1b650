package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Typed references to the views that IapBottomDrawerView looks up, in the order it passes them.
 */
class ItemBottomSheetBinding(
    private val rootView: LinearLayout,
    @JvmField val badge: ImageView,
    @JvmField val priceFrame: ImageView,
    @JvmField val buyButton: LinearButton,
    @JvmField val discountContainer: FrameLayout,
    @JvmField val giftButton: LinearButton,
    @JvmField val transferButton: LinearButton,
    @JvmField val layoutVoucher: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val priceText: TextView,
    @JvmField val discountText: TextView,
    @JvmField val statusDetail: TextView,
    @JvmField val statusIcon: ImageView,
    @JvmField val statusSubtitle: TextView,
    @JvmField val statusTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
