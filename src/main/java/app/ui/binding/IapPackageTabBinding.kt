package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPurchasedStateView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPaywallUpsellView
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of view_iap_package_tab, the package picker of the IAP screen (IapPackageTabView). The root
 * is the vertical LinearLayout whose direct children include [viewPurchased], [viewPlatinumUpsell] and
 * [buttonTransfer] (the upsell block is moved between them in code): the title line ([textTitlePrefix],
 * [textTitleHighlight], [textTitleSuffix] over [textTitle]), the plan tabs [tabPremium] / [tabPlatinum]
 * in [layoutTabContainer], the countdown [layoutCountdown] with [textDays] .. [textSeconds], the package
 * cards [layoutPackages] with its loading [shimmerPackages] and empty text [textNoPackages], the buy
 * button [buttonCta] (in [layoutCtaFrame] inside [layoutCtaContainer]) with [textCta], [textCtaDiscount],
 * [imageCtaArrow] and [progressCta], the voucher row [layoutVoucher] with [buttonVoucher], and the
 * transfer button [buttonTransfer] with [imageTransfer] and [textTransfer].
 */
class IapPackageTabBinding(
    private val rootView: LinearLayout,
    @JvmField val textTitle: TextView,
    @JvmField val textTitlePrefix: TextView,
    @JvmField val textTitleHighlight: TextView,
    @JvmField val textTitleSuffix: TextView,
    @JvmField val layoutTabContainer: View,
    @JvmField val tabPremium: TextButton,
    @JvmField val tabPlatinum: TextButton,
    @JvmField val layoutCountdown: View,
    @JvmField val textDays: TextView,
    @JvmField val textHours: TextView,
    @JvmField val textMinutes: TextView,
    @JvmField val textSeconds: TextView,
    @JvmField val viewPurchased: IapPurchasedStateView,
    @JvmField val shimmerPackages: ShimmerFrameLayout,
    @JvmField val layoutPackages: LinearLayout,
    @JvmField val textNoPackages: TextView,
    @JvmField val viewPlatinumUpsell: PlatinumTouchpointPaywallUpsellView,
    @JvmField val layoutCtaContainer: View,
    @JvmField val layoutCtaFrame: View,
    @JvmField val buttonCta: LinearButton,
    @JvmField val textCta: TextView,
    @JvmField val textCtaDiscount: TextView,
    @JvmField val imageCtaArrow: ImageView,
    @JvmField val progressCta: ProgressBar,
    @JvmField val layoutVoucher: View,
    @JvmField val buttonVoucher: TextButton,
    @JvmField val buttonTransfer: LinearButton,
    @JvmField val imageTransfer: ImageView,
    @JvmField val textTransfer: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IapPackageTabBinding {
            val root = inflater.inflate(R.layout.view_iap_package_tab, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): IapPackageTabBinding = IapPackageTabBinding(
            rootView as LinearLayout,
            find(rootView, R.id.iap_tab_title),
            find(rootView, R.id.iap_tab_title_prefix),
            find(rootView, R.id.iap_tab_title_highlight),
            find(rootView, R.id.iap_tab_title_suffix),
            find(rootView, R.id.iap_tab_plan_tabs),
            find(rootView, R.id.iap_tab_premium),
            find(rootView, R.id.iap_tab_platinum),
            find(rootView, R.id.iap_tab_countdown),
            find(rootView, R.id.iap_tab_days),
            find(rootView, R.id.iap_tab_hours),
            find(rootView, R.id.iap_tab_minutes),
            find(rootView, R.id.iap_tab_seconds),
            find(rootView, R.id.iap_tab_purchased),
            find(rootView, R.id.iap_tab_packages_shimmer),
            find(rootView, R.id.iap_tab_packages),
            find(rootView, R.id.iap_tab_no_packages),
            find(rootView, R.id.iap_tab_platinum_upsell),
            find(rootView, R.id.iap_tab_cta_container),
            find(rootView, R.id.iap_tab_cta_frame),
            find(rootView, R.id.iap_tab_cta),
            find(rootView, R.id.iap_tab_cta_text),
            find(rootView, R.id.iap_tab_cta_discount),
            find(rootView, R.id.iap_tab_cta_arrow),
            find(rootView, R.id.iap_tab_cta_progress),
            find(rootView, R.id.iap_tab_voucher_row),
            find(rootView, R.id.iap_tab_voucher),
            find(rootView, R.id.iap_tab_transfer),
            find(rootView, R.id.iap_tab_transfer_icon),
            find(rootView, R.id.iap_tab_transfer_text),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
