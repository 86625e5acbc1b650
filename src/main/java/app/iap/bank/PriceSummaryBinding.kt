package app.iap.bank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [PriceSummaryDialog]. The sheet has no layout file, so the tree is built in code: the
 * original price [subtitle]; the percent-off row ([icon], [caption], [content]); the voucher row
 * ([secondaryButton], [footer]); the bank transfer row ([panel], [label], [actionButton]); the
 * payable amount [extraView]; and the close button [primaryButton].
 */
class PriceSummaryBinding private constructor(
    val container: LinearLayout,
    val subtitle: TextView,
    val icon: ImageView,
    val caption: TextView,
    val content: TextView,
    val secondaryButton: LinearLayout,
    val footer: TextView,
    val panel: LinearLayout,
    val label: TextView,
    val actionButton: TextView,
    val extraView: TextView,
    val primaryButton: TextButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = container

    companion object {
        private fun row(parent: LinearLayout, visible: Boolean): LinearLayout {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            if (!visible) row.visibility = View.GONE
            parent.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return row
        }

        private fun text(parent: LinearLayout, weight: Float): TextView {
            val view = TextView(parent.context)
            parent.addView(view, LinearLayout.LayoutParams(if (weight > 0f) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight))
            return view
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PriceSummaryBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val subtitle = text(root, 0f)
            val discountRow = row(root, true)
            val icon = ImageView(context)
            icon.visibility = View.GONE
            discountRow.addView(icon)
            val caption = text(discountRow, 1f)
            val content = text(discountRow, 0f)
            val voucherRow = row(root, false)
            text(voucherRow, 1f)
            val footer = text(voucherRow, 0f)
            val bankRow = row(root, false)
            val label = text(bankRow, 1f)
            val bankAmount = text(bankRow, 0f)
            val payable = text(root, 0f)
            val close = TextButton(context)
            root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (attachToParent && parent != null) parent.addView(root)
            return PriceSummaryBinding(
                root, subtitle, icon, caption, content, voucherRow, footer, bankRow, label, bankAmount,
                payable, close,
            )
        }
    }
}
