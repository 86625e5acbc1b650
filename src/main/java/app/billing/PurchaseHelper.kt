package app.billing

import android.content.SharedPreferences
import billing.SubscriptionUtils

/**
 * The user's purchase standing as SaleInfoRepository.getSaleData reports it: [buildPremiumStatus] reads the stored
 * subscription flags and profile (SubscriptionUtils) into a premium level.
 */
class PurchaseHelper(private val prefs: SharedPreferences) {

    /** Level 2 for Platinum, 1 for any other active subscription (Premium), 0 for none. */
    fun buildPremiumStatus(): PremiumStatus = PremiumStatus(
        when {
            SubscriptionUtils.hasPlatinum(prefs) -> 2
            SubscriptionUtils.hasSubscription(prefs) -> 1
            else -> 0
        }
    )

    data class PremiumStatus(val premiumLevel: Int)
}
