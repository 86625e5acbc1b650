package app.purchase

import app.blackfriday.PlanTier
import javax.inject.Inject

/**
 * The user's plan tier, read from the stored membership flags: the V1 package is platinum, the V2
 * package premium, and anything else free. V1 is checked first, so holding both reads platinum.
 */
class PlanTierProvider @Inject constructor(val repository: SubscriptionRepository) {

    val subscriptionTier: PlanTier
        get() = when {
            repository.isMemberPackageV1() -> PlanTier.PLATINUM
            repository.isMemberPackageV2() -> PlanTier.PREMIUM
            else -> PlanTier.FREE
        }
}
