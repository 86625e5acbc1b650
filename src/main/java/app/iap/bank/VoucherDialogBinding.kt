package app.iap.bank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [VoucherDialog]. The sheet has no layout file, so the tree is built in code: the close
 * button, the code input with its apply button and loading indicator, and the status banner [layoutError] (icon,
 * message, close button), hidden until a status is shown.
 */
class VoucherDialogBinding private constructor(
    private val rootLayout: LinearLayout,
    val closeButton: ImageButton,
    val voucherInput: EditText,
    val applyButton: TextButton,
    val progressLoading: android.widget.ProgressBar,
    val layoutError: LinearButton,
    val errorIcon: ImageView,
    val errorMessage: TextView,
    val closeErrorButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VoucherDialogBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            root.setBackgroundColor(android.graphics.Color.WHITE)
            val close = ImageButton(context, null)
            root.addView(close, LinearLayout.LayoutParams(wrap, wrap))
            val input = EditText(context)
            input.isSingleLine = true
            input.id = com.belmevex.heyjapan.R.id.voucher_input
            input.setTextColor(android.graphics.Color.WHITE)
            root.addView(input, LinearLayout.LayoutParams(match, wrap))
            val apply = TextButton(context)
            apply.setText(com.belmevex.heyjapan.R.string.voucher_apply)
            root.addView(apply, LinearLayout.LayoutParams(match, wrap))
            val loading = android.widget.ProgressBar(context)
            loading.visibility = android.view.View.GONE
            root.addView(loading, LinearLayout.LayoutParams(wrap, wrap))
            val banner = LinearButton(context)
            banner.orientation = LinearLayout.HORIZONTAL
            banner.visibility = android.view.View.GONE
            val icon = ImageView(context)
            banner.addView(icon, LinearLayout.LayoutParams(wrap, wrap))
            val message = TextView(context)
            banner.addView(message, LinearLayout.LayoutParams(0, wrap, 1f))
            val closeError = ImageButton(context, null)
            banner.addView(closeError, LinearLayout.LayoutParams(wrap, wrap))
            root.addView(banner, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return VoucherDialogBinding(root, close, input, apply, loading, banner, icon, message, closeError)
        }
    }
}
