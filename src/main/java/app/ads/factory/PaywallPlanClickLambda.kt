package app.ads.factory

import app.paywall.PaywallCallbacks
import app.premium.PlanSelectionHandler
import app.premium.PremiumPlanItem

/**
 * Kind 5 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class PaywallPlanClickLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            5 -> {
                val callbacks = first as PaywallCallbacks
                val planItem = second as PremiumPlanItem
                (callbacks.onPlanSelected as PlanSelectionHandler).invoke(planItem.plan.toPurchaseRequest())
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
