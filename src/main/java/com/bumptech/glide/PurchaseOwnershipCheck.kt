package com.bumptech.glide

import android.support.v4.media.session.a_2
import billing.OwnedProduct
import billing.OwnedTier
import billing.PlanTier
import billing.ProductKeys
import billing.PurchaseCheck

/**
 * Member u and v: which owned product or tier a purchase-count map shows (app code; nothing in the tree calls them) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object PurchaseOwnershipCheck {

        @JvmStatic
        fun u(
            counts: LinkedHashMap<String, Int>,
            currentProduct: String?,
            candidates: ArrayList<String>,
            tier: PlanTier,
            platinumAvailable: Boolean,
            offerUpgrade: Boolean,
        ): a_2 {
            // Products with a zero or negative count are treated as not owned.
            val owned = counts.filterTo(LinkedHashMap()) { it.value > 0 }
            if (owned.isEmpty()) {
                return PurchaseCheck.noActivePurchases
            }
            // Owning the current product takes precedence over any candidate.
            if (currentProduct != null && v(currentProduct, owned) > 0) {
                return PurchaseCheck.currentOwned
            }
            // The candidate with the highest owned count wins. On a tie, maxByOrNull keeps the
            // earliest in the list.
            val best = candidates.filter { v(it, owned) > 0 }.maxByOrNull { v(it, owned) }
            if (best != null) {
                return OwnedProduct(best)
            }
            // PREMIUM looks for PLATINUM; any other tier looks for PREMIUM.
            val target = if (tier == PlanTier.PREMIUM) PlanTier.PLATINUM else PlanTier.PREMIUM
            // PREMIUM is always eligible, while PLATINUM needs platinumAvailable.
            val eligible = target == PlanTier.PREMIUM || platinumAvailable
            // Ownership of a tier is judged only by whether the owned key contains "platinum".
            val ownsTarget = owned.keys.any {
                (if (it.contains("platinum")) PlanTier.PLATINUM else PlanTier.PREMIUM) == target
            }
            if (offerUpgrade && eligible && ownsTarget) {
                return OwnedTier(target)
            }
            return PurchaseCheck.noUpgrade
        }


        @JvmStatic
        fun v(productId: String, counts: LinkedHashMap<String, Int>): Int {
            // An id without a key mapping, or a key absent from the counts, counts as 0.
            val key = ProductKeys.keyFor(productId)
            if (key != null) {
                val count = counts[key]
                if (count != null) {
                    return count
                }
            }
            return 0
        }
}
