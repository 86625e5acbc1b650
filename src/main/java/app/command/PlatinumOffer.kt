/*
 * Describes one offer: a PlanTier, optional price texts and discount, and a required ownerKey.
 */
package app.command

import app.blackfriday.PlanTier

data class PlatinumOffer(
    val tier: PlanTier,
    val priceText: String?,
    val originalPriceText: String?,
    val discountPercent: Int?,
    val ownerKey: String
)
