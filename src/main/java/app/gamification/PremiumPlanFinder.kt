package app.gamification

import account.AccountKeys
import content.PlanRepository
import java.util.concurrent.CancellationException
import plans.PlanSelection
import purchase.PackageType
import purchase.PlanItem
import session.UserSession

/**
 * Moved from app.gamification.SubscriptionHelper findPlan: the premium plan lookup by months over PlanRepository
 * and UserSession. Nothing in the tree creates SubscriptionHelper over those (no constructor takes them) or calls
 * findPlan; PlanRepository, PlanItem, PlanSelection, AccountKeys are in no file.
 */
class PremiumPlanFinder(val primary: Any?, val secondary: Any?) {

    /**
     * Picks the visible premium plan with a non-blank product id and the requested months, else
     * the 12-month plan.
     */
    suspend fun findPlan(months: Int): PlanSelection {
        val userKey = AccountKeys.keyFor((secondary as UserSession).getUserId())
        val plans: List<PlanItem> = try {
            val response = (primary as PlanRepository).getPlans(PackageType.PREMIUM)
            response.items.filter { !it.isHidden && !it.productId.isBlank() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // Fall back to the 12-month plan when the requested duration is not offered
        val plan = plans.firstOrNull { it.durationMonths == months }
            ?: plans.firstOrNull { it.durationMonths == 12 }
            ?: return PlanSelection(null, null, null, months, userKey)
        val productId = plan.productId
        val offerId = plan.offerId
        // A blank offer id is treated as no offer, and a trial of zero or fewer days as no trial.
        val offer = if (offerId != null && !offerId.isBlank()) offerId else null
        val trialDays = plan.trialDays
        val trial = if (trialDays <= 0) null else trialDays
        return PlanSelection(productId, offer, trial, plan.durationMonths, userKey)
    }
}
