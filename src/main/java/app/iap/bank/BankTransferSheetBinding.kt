package app.iap.bank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBankInfoItemView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapSupportView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapTransferGuideView

/**
 * Views of [IapBankTransferBottomSheet]. The sheet has no layout file, so the tree is built in
 * code: a header row (back, title, close), the loading indicator, the scrolling transfer details
 * (guide, price, plan buttons, the four bank fields, the QR image with its buttons, support
 * channels) and the error view.
 */
class BankTransferSheetBinding private constructor(
    private val rootLayout: LinearLayout,
    val footerLayout: LinearLayout,
    val avatarButton: ImageButton,
    val headerText: TextView,
    val closeButton: ImageButton,
    val firstProgress: ProgressBar,
    val contentLayout: LinearLayout,
    val transferGuideView: IapTransferGuideView,
    val bodyText: TextView,
    val confirmButton: TextButton,
    val footerButton: LinearButton,
    val bankInfoOne: IapBankInfoItemView,
    val bankInfoTwo: IapBankInfoItemView,
    val bankInfoThree: IapBankInfoItemView,
    val bankInfoFour: IapBankInfoItemView,
    val shareButton: ImageButton,
    val secondProgress: ProgressBar,
    val noteButton: LinearButton,
    val bankButton: LinearButton,
    val titleButton: TextButton,
    val subtitleButton: TextButton,
    val supportView: IapSupportView,
    val detailLayout: LinearLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BankTransferSheetBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT

            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, match)

            val header = LinearLayout(context)
            header.orientation = LinearLayout.HORIZONTAL
            val back = ImageButton(context, null)
            val title = TextView(context)
            val close = ImageButton(context, null)
            header.addView(back, LinearLayout.LayoutParams(wrap, wrap))
            header.addView(title, LinearLayout.LayoutParams(0, wrap, 1f))
            header.addView(close, LinearLayout.LayoutParams(wrap, wrap))
            root.addView(header, LinearLayout.LayoutParams(match, wrap))

            val loading = ProgressBar(context)
            loading.visibility = View.GONE
            root.addView(loading, LinearLayout.LayoutParams(wrap, wrap))

            val scroll = NestedScrollView(context)
            root.addView(scroll, LinearLayout.LayoutParams(match, 0, 1f))
            val content = LinearLayout(context)
            content.orientation = LinearLayout.VERTICAL
            scroll.addView(content, ViewGroup.LayoutParams(match, wrap))

            val guide = IapTransferGuideView(context, null)
            content.addView(guide, LinearLayout.LayoutParams(match, wrap))
            val price = TextView(context)
            content.addView(price, LinearLayout.LayoutParams(match, wrap))
            val saving = TextButton(context)
            saving.visibility = View.GONE
            content.addView(saving, LinearLayout.LayoutParams(wrap, wrap))
            val planRow = LinearButton(context)
            planRow.orientation = LinearLayout.HORIZONTAL
            planRow.visibility = View.GONE
            content.addView(planRow, LinearLayout.LayoutParams(match, wrap))
            val infoOne = IapBankInfoItemView(context, null)
            val infoTwo = IapBankInfoItemView(context, null)
            val infoThree = IapBankInfoItemView(context, null)
            val infoFour = IapBankInfoItemView(context, null)
            for (info in arrayOf(infoOne, infoTwo, infoThree, infoFour)) {
                content.addView(info, LinearLayout.LayoutParams(match, wrap))
            }
            val qr = ImageButton(context, null)
            content.addView(qr, LinearLayout.LayoutParams(wrap, wrap))
            val qrLoading = ProgressBar(context)
            qrLoading.visibility = View.GONE
            content.addView(qrLoading, LinearLayout.LayoutParams(wrap, wrap))
            val note = LinearButton(context)
            note.visibility = View.GONE
            content.addView(note, LinearLayout.LayoutParams(match, wrap))
            val bank = LinearButton(context)
            bank.visibility = View.GONE
            content.addView(bank, LinearLayout.LayoutParams(match, wrap))
            val primary = TextButton(context)
            content.addView(primary, LinearLayout.LayoutParams(match, wrap))
            val secondary = TextButton(context)
            content.addView(secondary, LinearLayout.LayoutParams(match, wrap))
            val support = IapSupportView(context, null)
            content.addView(support, LinearLayout.LayoutParams(match, wrap))

            val error = LinearLayout(context)
            error.orientation = LinearLayout.VERTICAL
            error.visibility = View.GONE
            root.addView(error, LinearLayout.LayoutParams(match, wrap))

            if (attachToParent && parent != null) parent.addView(root)
            return BankTransferSheetBinding(
                root, header, back, title, close, loading, content, guide, price, saving, planRow,
                infoOne, infoTwo, infoThree, infoFour, qr, qrLoading, note, bank, primary, secondary,
                support, error,
            )
        }
    }
}
