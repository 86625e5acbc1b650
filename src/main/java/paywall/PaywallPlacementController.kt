package paywall

import androidx.fragment.app.FragmentActivity
import billing.FrameTier
import com.bumptech.glide.UiHelpers2

/** Opens the paywall of a placement: the upgrade sheet on the premium plans, under the placement's source. */
class PaywallPlacementController {
    fun show(activity: FragmentActivity, placement: PaywallPlacement) {
        val fm = activity.supportFragmentManager
        // A saved state cannot take a new sheet; the request is dropped.
        if (fm.isStateSaved) return
        UiHelpers2.showUpgradeSheet(fm, FrameTier.PREMIUM, placement.source)
    }
}
