/*
 * Sends video-module analytics events through the tracker held by the AnalyticsTracker, adding a
 * user tier to each one. The tier is computed again for every event sent, so a method that sends
 * two events computes it twice. Generic events go through trackEvent, which appends the tier to
 * the caller's params, while the watch, filter and gate methods build their maps directly. The
 * gate methods send a shared event and, for three known gate types, a second per-gate event that
 * carries the same extra params.
 */
package app.video.ui

import app.analytics.AnalyticsTracker
import app.billing.plan.CallbackBridge
import app.purchase.PlanTierProvider
import app.purchase.SubscriptionRepository
import app.purchase2.ReminderRepositoryHolder

/**
 * Analytics events of the video module. Every event carries a `user_tier` parameter
 * resolved by [userTier] at the time the event is sent.
 */
class VideoAnalytics(
    val analytics: AnalyticsTracker,
    private val loginStatus: CallbackBridge,
    private val subscriptionManager: ReminderRepositoryHolder,
    private val userStateHolder: PlanTierProvider,
) {

    /** Returns "guest", "free", "premium", or "platinum" matching the transient state at call time. */
    fun userTier(): String {
        // When the bridge is not ready the tier is guest, and neither repository is consulted.
        if (!loginStatus.isReady()) return "guest"
        val repo = userStateHolder.repository
        // Order matters here: the V1 check wins, so a user who matches both V1 and V2 is reported
        // as platinum, not premium.
        return when {
            repo.isMemberPackageV1() -> "platinum"
            subscriptionManager.repository.isMemberPackageV2() -> "premium"
            else -> "free"
        }
    }

    /**
     * Params are merged with plus, so a user_tier key supplied by the caller is overwritten by the
     * computed tier.
     */
    fun trackEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        analytics.tracker.trackEventWithParams(
            name,
            params.plus("user_tier" to userTier()),
        )
    }

    /**
     * Builds its map directly rather than through trackEvent, with the tier added alongside the
     * video id and duration.
     */
    internal fun trackWatchComplete(videoId: String, durationMs: Long) {
        analytics.tracker.trackEventWithParams(
            "video_watch_complete",
            mapOf(
                "video_id" to videoId,
                "duration_ms" to durationMs,
                "user_tier" to userTier(),
            ),
        )
    }

    /**
     * The source key is always present in the map, even when its value is null.
     */
    fun trackFilterApply(filterType: String, filterValue: String, source: String?) {
        analytics.tracker.trackEventWithParams(
            "video_filter_apply",
            mapOf(
                "filter_type" to filterType,
                "filter_value" to filterValue,
                "source" to source,
                "user_tier" to userTier(),
            ),
        )
    }

    fun trackFilterReset(source: String?) = trackEvent("video_filter_reset", mapOf("source" to source))

    /**
     * Delegates with no extra params, so it sends the same one or two events as
     * trackGateUpgradeClick.
     */
    fun trackGateClick(gateType: String, videoId: String, plan: String? = null) {
        trackGateUpgradeClick(gateType, videoId, plan, emptyMap())
    }

    /**
     * Same as [trackGateClick] but merges [extraParams] into `video_gate_upgrade_click` and fires a
     * parallel named event when [gateType] is `premium_content`, `platinum_summary` or `platinum_pitch`.
     */
    fun trackGateUpgradeClick(
        gateType: String,
        videoId: String,
        plan: String? = null,
        extraParams: Map<String, Any?> = emptyMap(),
    ) {
        // extraParams is added last with plus, so its keys override gate_type, video_id, plan and
        // user_tier when they collide.
        analytics.tracker.trackEventWithParams(
            "video_gate_upgrade_click",
            mapOf(
                "gate_type" to gateType,
                "video_id" to videoId,
                "plan" to plan,
                "user_tier" to userTier(),
            ) + extraParams,
        )
        // For example, gateType premium_content yields a second event named
        // video_gate_upgrade_click_premium_content; any other type yields null, and only the
        // shared event is sent.
        val namedUpgradeClick = when (gateType) {
            "premium_content" -> "video_gate_upgrade_click_premium_content"
            "platinum_summary" -> "video_gate_upgrade_click_platinum_summary"
            "platinum_pitch" -> "video_gate_upgrade_click_platinum_pitch"
            else -> null
        }
        // The named event carries only video_id, the tier and the extras, not gate_type or plan.
        if (namedUpgradeClick != null) {
            analytics.tracker.trackEventWithParams(
                namedUpgradeClick,
                mapOf(
                    "video_id" to videoId,
                    "user_tier" to userTier(),
                ) + extraParams,
            )
        }
    }

    /** Logs `video_gate_view` and, for known gate types, a per-gate named event as well. */
    fun trackGateView(gateType: String, videoId: String, extraParams: Map<String, Any?> = emptyMap()) {
        // Extras override the base keys on collision, as in trackGateUpgradeClick.
        analytics.tracker.trackEventWithParams(
            "video_gate_view",
            mapOf(
                "gate_type" to gateType,
                "video_id" to videoId,
                "user_tier" to userTier(),
            ) + extraParams,
        )
        // Named view events put the gate between video_gate_ and _view, whereas the click names
        // append the gate after the click prefix.
        val namedGateView = when (gateType) {
            "premium_content" -> "video_gate_premium_content_view"
            "platinum_summary" -> "video_gate_platinum_summary_view"
            "platinum_pitch" -> "video_gate_platinum_pitch_view"
            else -> null
        }
        if (namedGateView != null) {
            analytics.tracker.trackEventWithParams(
                namedGateView,
                mapOf(
                    "video_id" to videoId,
                    "user_tier" to userTier(),
                ) + extraParams,
            )
        }
    }

    fun trackListReload(source: String?) = trackEvent("video_list_reload", mapOf("source" to source))

    fun trackPracticeExitDialog(videoId: String, action: String) =
        trackEvent("video_practice_exit_dialog", mapOf("video_id" to videoId, "action" to action))

    /**
     * The name is passed by name and the params positionally; the tab key is sent even when it is
     * null.
     */
    fun trackTabSwitch(videoId: String, tab: String?) =
        trackEvent(
            name = "video_tab_switch",
            mapOf(
                "video_id" to videoId,
                "tab" to tab,
            ),
        )

    fun trackSeeMore(tab: String?) =
        trackEvent("video_hub_section_see_more", mapOf("tab" to tab))
}
