package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.google.android.flexbox.FlexboxLayout

/**
 * Binding of platinum_touchpoint_price_box, merged into PlatinumPriceBoxView, which finds the views
 * itself and passes them in this order. The names are the roles bind() gives them: the head chip
 * row and its text, the struck-through original price, the discount line and the benefit list.
 */
class PlatinumPriceBoxBinding(
    private val root: View,
    @JvmField val contentView: FlexboxLayout,
    @JvmField val rootView: LinearLayout,
    @JvmField val titleView: LineHeightTextView,
    @JvmField val footerView: LineHeightTextView,
    @JvmField val headerView: LineHeightTextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
