package app.dispatch

import app.activation.SaleBannerHolder
import app.analytics.FirebaseAnalyticsHolder
import app.billing.plan.CallbackBridge
import app.enums.compat.SaleRepositoryImpl
import app.helpers.StringHelpers
import app.delegate.DelegateHandler as TierProvider
import app.blackfriday.PlanTier

/**
 * Moved from app.dispatch.AppHelpers constructor(CallbackBridge, TierProvider, SaleBannerHolder, FirebaseAnalyticsHolder) and
 * syncAnalyticsUserProperties: sets the user_tier / is_premium analytics user properties. Nothing in the tree calls that
 * constructor or syncAnalyticsUserProperties, and CallbackBridge has no isLoggedIn.
 */
class AnalyticsUserPropertiesSync {
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(
        callbackBridge: CallbackBridge,
        tierProvider: TierProvider,
        saleBannerHolder: SaleBannerHolder,
        properties: FirebaseAnalyticsHolder
    ) {
        this.primary = callbackBridge
        this.secondary = tierProvider
        this.state = saleBannerHolder
        this.extra = properties
    }

    fun syncAnalyticsUserProperties() {
        val holder = extra as FirebaseAnalyticsHolder
        try {
            val l = secondary as TierProvider
            val san = l.currentTier()
            // "guest" means the free tier without login; a logged-in free user is "free".
            val s: String = if (san == PlanTier.FREE && !(primary as CallbackBridge).isLoggedIn()) {
                "guest"
            } else {
                when (san) {
                    PlanTier.FREE -> "free"
                    PlanTier.PREMIUM -> "premium"
                    PlanTier.PLATINUM -> "platinum"
                }
            }
            // is_premium is false only when premium status is inactive and the tier is free; a
            // paid tier counts as premium even without active status.
            val a = if (!((state as SaleBannerHolder).saleRepository as SaleRepositoryImpl).isPremium()
                && san == PlanTier.FREE
            ) false else true
            val firebase = holder.analytics
            firebase.setUserProperty("user_tier", s)
            val v4 = "" + a

            firebase.setUserProperty("is_premium", v4)
        } catch (e: Exception) {
            StringHelpers.logWithPrefix(4, "SyncAnalyticsUserProperties failed: ", e.message, "analytics_client")
        }
    }
}
