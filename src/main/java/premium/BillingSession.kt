package premium

import androidx.fragment.app.FragmentActivity
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import javax.inject.Inject
import paywall.PaywallEntry

/** Opens the purchase screens for a screen that holds it (AccountActivity's navigator). */
class BillingSession @Inject constructor() {

    /** The premium upgrade sheet, its analytics source taken from [entry]. */
    fun openPaywall(activity: FragmentActivity, entry: PaywallEntry) {
        UiHelpers2.showUpgradeSheet(activity.supportFragmentManager, FrameTier.PREMIUM, entry.source)
    }
}
