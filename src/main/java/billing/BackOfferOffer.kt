/*
 * Holds back-offer settings: lifetime and platinum target percents, popup percent and content, and
 * duration in minutes.
 */
package billing

import app.sale2.SaleNotifyContent

data class BackOfferOffer(
    val lifetimeTargetPercent: Int,
    val platinumTargetPercent: Int,
    val popupPercent: Int,
    val popupContent: SaleNotifyContent,
    val durationMinutes: Int,
)
