package app.billing.plan

import app.listeners.Action
import billing.FrameTier
import app.promotion.PromotionDialogHelper

/**
 * The else variant of execute() of the R8-merged ClickHandler, moved here because nothing in the tree creates a
 * ClickHandler for it: PromotionDialogHelper's paywall opener (PromotionDialogHelper is in no file). The lines are as they stood there.
 */
class PromotionPaywallOpenAction(
    var target: Any?,
) : Action {
    override fun execute() {
                val activity = (target as PromotionDialogHelper).activity
                // No paywall is shown on a finishing or destroyed activity.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(activity.supportFragmentManager, FrameTier.PREMIUM, analyticsSource = "paywall_other_promotion")
                }
    }
}
