/*
 * Shows a scholarship-scenario paywall dialog whose title may carry a percent-discount badge
 * image. createBinding inflates the layout, and createViews pads its root below the status bar and
 * wraps its views for the base dialog. handleEvent resets view state, derives a percent string
 * from the state, and maps 30 to 80 in steps of ten to a drawable. With a drawable and a title
 * highlight it renders icon-bearing items; otherwise it renders the title text with the
 * placeholder filled in.
 */
package app.lessons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.paywall.PaywallUiState
import app.metrics.SimpleText
import app.support2.SystemInfoHelper
import app.ui.binding.DiscountBinding
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint(BasePaywallDialog::class)
class PercentBadgeFragment : Hilt_PercentBadgeFragment<DiscountBinding>() {

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiscountBinding {
        return DiscountBinding.inflate(inflater, container, false)
    }

    override fun createViews(viewBinding: DiscountBinding): PaywallDialogUiImpl {
        return (viewBinding as DiscountBinding).run {
            // Top padding equals the status bar height so paywall content starts below it.
            layoutPaywallRoot.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

            // Các vị trí null: view không có trong layout này
            PaywallDialogUiImpl(
                root,
                layoutPaywallRoot,
                layoutBottom,
                scrollContent,
                recyclerFeatures,
                buttonClose,
                buttonViewOtherPromotions,
                buttonCtaLifetime,
                textReviewCount,
                textTitle,
                buttonCtaSale,
                textOfferEnds,
                buttonCtaMonthly,
                buttonCtaYearly,
                buttonCtaPurchase,
                textCtaPrice,
                textCtaOriginalPrice,
                imageMascotDefault,
                imageMascotCentered,
                null,
                null,
                layoutSocialProof,
                null,
                null,
                null,
                null,
                flowTags,
                textCountdownTitle,
                null,
                null,
                null
            )
        }
    }

    private val performanceMode: UnitPaywallType = UnitPaywallType.SCHOLARSHIP

    override fun getScenario(): UnitPaywallType = performanceMode

    /**
     * The overlay resource is always set here, though the signature allows null.
     */
    override fun getOverlayRes(): Int? {
        return R.raw.percent_badge
    }

    @Throws(IOException::class)
    override fun handleEvent(state: PaywallUiState) {
        val titlePrefixTemplate = state.rawTitleText
        // State is reset before the title views are read, so if views is null the method returns
        // after only this call.
        updateViewState(Hidden.INSTANCE, ActionListener.CHOICE)
        val percentValue = state.ctaPrice.salePercent
        // highlightToken may be null; it is trimmed for matching below, but the fallback check
        // compares it untrimmed.
        val highlightToken = state.highlightToken

        // Lấy view từ views nếu có
        val viewsBinding = views ?: return
        val textView = viewsBinding.textTitlePrefixTemplate
        val container = viewsBinding.layoutTitlePrefixTokens

        // Chuẩn hóa highlightToken để so sánh
        val normalizedToken = highlightToken?.trim() ?: ""

        // Lấy phần số phần trăm từ highlightToken
        val percentStr = when {
            // Nếu highlightToken chính xác "(percent)" và có giá trị phần trăm
            normalizedToken == "(percent)" && percentValue > 0 -> percentValue.toString()
            // Nếu highlightToken chứa %, lấy phần số
            normalizedToken.contains("%") -> {
                // Keeps every digit in order, so "50%" gives "50" but "50% x2" gives "502", which
                // matches no icon and falls back.
                val digits = normalizedToken.filter { it.isDigit() }
                digits
            }
            else -> ""
        }

        // Map tới drawable resource
        val iconRes: Int? = when (percentStr) {
            "30" -> R.drawable.discount_30
            "40" -> R.drawable.discount_40
            "50" -> R.drawable.discount_50
            "60" -> R.drawable.discount_60
            "70" -> R.drawable.discount_70
            "80" -> R.drawable.discount_80
            else -> null
        }

        // Nếu có icon phù hợp và tiêu đề có highlight
        if (iconRes != null && state.hasTitleHighlight) {
            val rawTitle = state.rawTitle

            val items = parseTextWithIcons(iconRes, rawTitle, highlightToken, prependSpace = false)
            // The !! asserts that both views exist in this layout; a missing one throws
            // NullPointerException.
            renderFlowItems(items, container!!, textView!!, horizontalGravity = 1)
            // Returning here keeps the fallback from rendering the title a second time.
            return
        }
        // Fallback: thay "(percent)" bằng giá trị phần trăm
        val percent = if (percentValue > 0) "$percentValue%" else ""
        // Example: percentValue 40 with token "(percent)" turns "Save (percent)" into "Save 40%";
        // with percentValue 0 the template stays unchanged.
        val titleText = if (highlightToken == "(percent)" && !percent.isBlank()) {
            titlePrefixTemplate.replace("(percent)", percent)
        } else {
            titlePrefixTemplate
        }

        // The fallback renders the title as one plain text item in the same container.
        val items = listOf(SimpleText(titleText))
        renderFlowItems(items, container!!, textView!!, horizontalGravity = 1)
    }
}
