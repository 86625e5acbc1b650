package app.iap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumButtonRestoreView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumKolItemView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapFeaturesComparisonView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView

/**
 * Views of [IapUpgradeBottomSheet]. The sheet has no layout file, so the tree is built in code:
 * a plan background and a scrolling column (banner, package tabs, feature table, KOL item,
 * restore button) inside [container], with [bottomDrawer] pinned to the bottom over it.
 */
class IapUpgradeSheetBinding private constructor(
    val container: FrameLayout,
    val ivPlanBackground: ImageView,
    val premiumBackground: View,
    val scrollView: NestedScrollView,
    val content: LinearLayout,
    val homePremiumBanner: HomePremiumBannerView,
    val packageTab: IapPackageTabView,
    val featuresComparison: IapFeaturesComparisonView,
    val kolItem: HomePremiumKolItemView,
    val btnRestore: HomePremiumButtonRestoreView,
    val bottomDrawer: IapBottomDrawerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = container

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IapUpgradeSheetBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT

            val container = FrameLayout(context)
            container.layoutParams = ViewGroup.LayoutParams(match, match)

            val background = ImageView(context)
            background.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(background, FrameLayout.LayoutParams(match, wrap))

            val premiumBackground = View(context)
            premiumBackground.visibility = View.GONE
            container.addView(premiumBackground, FrameLayout.LayoutParams(match, match))

            val scrollView = NestedScrollView(context)
            scrollView.isFillViewport = true
            container.addView(scrollView, FrameLayout.LayoutParams(match, match))

            val content = LinearLayout(context)
            content.orientation = LinearLayout.VERTICAL
            scrollView.addView(content, FrameLayout.LayoutParams(match, wrap))

            val banner = HomePremiumBannerView(context, null)
            content.addView(banner, LinearLayout.LayoutParams(match, wrap))
            val packageTab = IapPackageTabView(context, null)
            content.addView(packageTab, LinearLayout.LayoutParams(match, wrap))
            val features = IapFeaturesComparisonView(context, null)
            content.addView(features, LinearLayout.LayoutParams(match, wrap))
            val kolItem = HomePremiumKolItemView(context, null)
            content.addView(kolItem, LinearLayout.LayoutParams(match, wrap))
            val restore = HomePremiumButtonRestoreView(context, null)
            content.addView(restore, LinearLayout.LayoutParams(match, wrap))

            val drawer = IapBottomDrawerView(context, null)
            drawer.visibility = View.GONE
            container.addView(drawer, FrameLayout.LayoutParams(match, wrap, android.view.Gravity.BOTTOM))

            if (attachToParent && parent != null) parent.addView(container)
            return IapUpgradeSheetBinding(
                container, background, premiumBackground, scrollView, content,
                banner, packageTab, features, kolItem, restore, drawer
            )
        }
    }
}
