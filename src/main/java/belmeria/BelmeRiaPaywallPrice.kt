/*
 * Display strings for a paywall price; per-month text and sale badge are optional.
 */
package belmeria

data class BelmeRiaPaywallPrice(
    val priceText: String,
    val perMonthText: String?,
    val saleBadgeText: String?
)
