/*
 * Sends analytics events with a "user_tier" parameter added to the caller's params. The tier is
 * chosen from the session and entitlements at the moment each event is sent.
 */
package app.pronunciation

import app.analytics.AnalyticsTracker
import app.billing.plan.CallbackBridge
import app.purchase2.ReminderRepositoryHolder
import app.purchase.PlanTierProvider

class PronunciationAnalytics(
    private val analytics: AnalyticsTracker,
    private val userSession: CallbackBridge,
    private val subscription: ReminderRepositoryHolder,
    private val entitlements: PlanTierProvider,
) {
    fun trackEvent(name: String, params: Map<String, Any>) {
        // The order of checks matters. A user who is not ready is always "guest", and a user
        // matching both package checks gets "platinum". Adding the pair replaces any "user_tier"
        // key already in params.
        val tier = when {
            !userSession.isReady() -> "guest"
            entitlements.repository.isMemberPackageV1() -> "platinum"
            subscription.repository.isMemberPackageV2() -> "premium"
            else -> "free"
        }
        analytics.client.trackEventWithParams(
            name,
            params + Pair("user_tier", tier),
        )
    }
}
