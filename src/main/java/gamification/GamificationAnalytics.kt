/*
 * Sends gamification analytics events and tags each one with the user's tier. Every public method
 * goes through logEvent, which reads the tier from the session and the two subscription sources at
 * call time. The tier therefore reflects the user's state when the event fires, not when this
 * singleton was created.
 */
package gamification

import app.auth5.AuthRepository
import app.purchase2.ReminderRepositoryHolder
import app.purchase.PlanTierProvider
import app.gamification3.CelebrationItem
import app.purchase.SubscriptionRepository
import app.analytics.AnalyticsTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GamificationAnalytics @Inject constructor(
    val analytics: AnalyticsTracker,
    val userSession: AuthRepository,
    val billing: ReminderRepositoryHolder,
    val tierProvider: PlanTierProvider
) {
    fun logEvent(name: String, params: Map<String, Any?>) {
        val tracker = analytics.tracker
        // The order of checks decides the tier. A signed-out user is always "guest", whatever the
        // subscription sources report. isMemberPackageV1 is checked before isPremiumUser, so a
        // user for whom both are true is tagged "platinum".
        val tier = if (!userSession.isSignedIn) {
            "guest"
        } else if (tierProvider.repository.isMemberPackageV1()) {
            "platinum"
        } else if (billing.repository.isPremiumUser()) {
            "premium"
        } else {
            "free"
        }
        // The plus operator builds a new map in which the added pair wins, so a caller's own
        // "user_tier" entry is replaced.
        tracker.trackEventWithParams(name, params + ("user_tier" to tier))
    }

    /** [logEvent] under the name the gamification screens use. */
    fun track(name: String, params: Map<String, Any?>) = logEvent(name, params)

    fun trackShareClick(streak: Int, stage: CelebrationItem) {
        logEvent("gam_share_click", mapOf("streak" to streak, "stage" to stage.name))
    }

    fun trackQueueFlushed(count: Int) {
        logEvent("gam_queue_flushed", mapOf("count" to count))
    }

    fun trackTreeEntryClick(source: String) {
        logEvent("gam_tree_entry_click", mapOf("source" to source))
    }

    companion object {
        const val EVENT_TREE_CLICK = "gam_tree_click"
        const val PARAM_TYPE = "type"
        const val PARAM_STREAK = "streak"
        const val PARAM_STAGE = "stage"
    }
}
