/*
 * Paywall screen state; purchasing needs a price and no purchase running or done.
 */
package belmeria

import syrevel.BelmeRiaPaywallContent

data class BelmeRiaPaywallUiState(
    val content: BelmeRiaPaywallContent?,
    val salePercent: Int?,
    val price: BelmeRiaPaywallPrice?,
    val countdown: BelmeRiaPaywallCountdown?,
    val isPurchasing: Boolean,
    val purchaseCompleted: Boolean,
) {
    /**
     * False while the price is still null, e.g. right after creation, when price starts null.
     */
    val isPurchaseAvailable: Boolean
        get() = price != null && !isPurchasing && !purchaseCompleted
}
