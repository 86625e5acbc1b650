package vocab.notebook.ui

import androidx.core.widget.NestedScrollView
import app.iap.plans.SubscriptionPlan
import app.iap.tracking.IapTouchpoint
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import app.iap.IapUpgradeBottomSheet

/**
 * Moved from [BelmeRiaActionInvoker] kind 19 (nothing in the tree creates it): the upgrade sheet's platinum plan tab step (IapUpgradeBottomSheet, IapPackageTabView, SubscriptionPlan, IapTouchpoint).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class UpgradePlanTabAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            19 -> {
                val receiver = this.receiver as IapUpgradeBottomSheet
                // Does nothing once the sheet's view is gone.
                if (receiver.binding != null) {
                    val tracker = receiver.analyticsHolder().tracker
                    val plan = SubscriptionPlan.PLATINUM
                    val source = receiver.sourceName()
                    val common = receiver.commonParamsHolder().commonParams
                    val touchpoint = IapTouchpoint.PLAN_TAB
                    // The right-hand entries override any "source" or "plan" already in the common
                    // params.
                    var params = common + mapOf("source" to source, "plan" to "PLATINUM")
                    if (touchpoint != null) {
                        params = params + ("touchpoint" to touchpoint.key)
                    }
                    tracker.logEvent("iap_upgrade_plan_tab_click", params)
                    val binding = receiver.binding!!
                    (binding.planTabs as IapPackageTabView).select(plan, false)
                    receiver.viewModel().selectPlan(plan)
                    val scrollBinding = receiver.binding!!
                    (scrollBinding.contentScroll as NestedScrollView).scrollTo(0, 0)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
