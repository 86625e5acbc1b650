/*
 * Collects the inputs PaywallUiMapper reads to decide the paywall flags: plan tier, platinum
 * support, banner and block availability, the offer, owner key, current plan, and the sale and
 * lifetime-offer switches. PaywallViewModel keeps one and replaces it through copy.
 */
package paywall.model

import app.command.PlatinumOffer
import billing.FrameTier
import app.blackfriday.PlanTier

data class PaywallInput(
    val tier: PlanTier?,
    val platinumSupported: Boolean,
    val bannerAvailable: Boolean,
    val blockAvailable: Boolean,
    val offer: PlatinumOffer?,
    val currentOwnerKey: String?,
    val currentPlan: FrameTier,
    val lifetimeOfferToSubscriber: Boolean,
    val saleActive: Boolean,
) {
    override fun toString(): String =
        "Input(tier=$tier, platinumSupported=$platinumSupported, bannerAvailable=$bannerAvailable, " +
            "blockAvailable=$blockAvailable, offer=$offer, currentOwnerKey=$currentOwnerKey, " +
            "currentPlan=$currentPlan, lifetimeOfferToSubscriber=$lifetimeOfferToSubscriber, " +
            "saleActive=$saleActive)"
}
