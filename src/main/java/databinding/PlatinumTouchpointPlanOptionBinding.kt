package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

/**
 * Typed references to the views of one platinum-touchpoint plan option row, found by
 * PlatinumTouchpointPlanOptionView in id order; the root is the option view itself.
 */
class PlatinumTouchpointPlanOptionBinding(
    private val rootView: LinearLayout,
    @JvmField val platinumIcon: ImageView,
    @JvmField val priceLayout: LinearLayout,
    @JvmField val discountLayout: LinearLayout,
    @JvmField val durationView: LineHeightTextView,
    @JvmField val termView: LineHeightTextView,
    @JvmField val priceView: LineHeightTextView,
    @JvmField val discountView: LineHeightTextView,
    @JvmField val footnoteView: LineHeightTextView,
    /** Shown struck through. */
    @JvmField val listPriceView: LineHeightTextView,
    @JvmField val selectionIndicator: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
