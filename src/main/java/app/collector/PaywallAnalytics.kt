/*
 * Sends paywall and exit-dialog analytics events. Every public method ends in trackEvent, which
 * adds a user_tier parameter before passing the map to the tracker's logger. View and CTA events
 * choose an event name from the block reason and get their parameters from buildParams. Any other
 * reason sends nothing.
 */
package app.collector

import app.billing.plan.CallbackBridge
import app.analytics.AnalyticsTracker
import app.purchase.SubscriptionRepository
import localization.PaywallContext
import syrevel.BlockReason2
import app.purchase2.ReminderRepositoryHolder
import app.purchase.PlanTierProvider
import belmeria.BelmeRiaExitProgress

class PaywallAnalytics(
    private val analytics: AnalyticsTracker,
    private val authRepo: CallbackBridge,
    private val subscriptionRepository: ReminderRepositoryHolder,
    private val dispatchWrapper: PlanTierProvider
) {

    fun trackPaywallView(context: PaywallContext, surface: String) {
        when (context.reason) {
            BlockReason2.EXTERNAL_WORD_CAP -> {
                trackEvent("vnb_pw_external_cap_view", buildParams(context, surface, null))
            }
            BlockReason2.UNIT_LOCKED -> {
                trackEvent("vnb_pw_unit_locked_view", buildParams(context, surface, null))
            }
            BlockReason2.GAME_TRIAL_EXHAUSTED -> {
                trackEvent("vnb_pw_game_trial_view", buildParams(context, surface, null))
            }
            // The vocab notebook paywall is opened only for the three reasons above.
            else -> Unit
        }
    }

    fun trackPaywallCta(paywallContext: PaywallContext, surface: String, action: String) {
        when (paywallContext.reason) {
            BlockReason2.EXTERNAL_WORD_CAP -> {
                trackEvent("vnb_pw_external_cap_cta", buildParams(paywallContext, surface, action))
            }
            BlockReason2.UNIT_LOCKED -> {
                trackEvent("vnb_pw_unit_locked_cta", buildParams(paywallContext, surface, action))
            }
            BlockReason2.GAME_TRIAL_EXHAUSTED -> {
                trackEvent("vnb_pw_game_trial_cta", buildParams(paywallContext, surface, action))
            }
            else -> Unit
        }
    }

    /**
     * Always puts source and surface, adds action only when it is non-null, then adds the
     * reason-specific fields and skips any that are null. For example, UNIT_LOCKED with unitId
     * "u1", sourceType null, sourceId null and no action yields the keys source, surface and
     * unit_id.
     */
    private fun buildParams(
        context: PaywallContext,
        surface: String,
        action: String?
    ): Map<String, Any> {
        return buildMap {
            put("source", context.reason.key)
            put("surface", surface)
            action?.let { put("action", it) }
            when (context.reason) {
                BlockReason2.EXTERNAL_WORD_CAP -> Unit
                BlockReason2.UNIT_LOCKED -> {
                    context.unitId?.let { put("unit_id", it) }
                    context.sourceType?.let { put("source_type", it.key) }
                    context.sourceId?.let { put("source_id", it) }
                }
                BlockReason2.GAME_TRIAL_EXHAUSTED -> {
                    context.gameMode?.let { put("game_mode", it.key) }
                }
                else -> Unit
            }
        }
    }

    /** [trackEvent] for click handlers: a failure while tracking never reaches the caller. */
    fun safeTrackEvent(eventName: String, params: Map<String, Any?>) {
        runCatching { trackEvent(eventName, params) }
    }

    /** The exit dialog's continue and confirm (SessionDeferredAction 11, 12), with the session's progress. */
    fun logExitContinue(progress: BelmeRiaExitProgress) = trackEvent("vnb_exit_dialog_continue", exitParams(progress))

    fun logExitConfirm(progress: BelmeRiaExitProgress) = trackEvent("vnb_exit_dialog_confirm", exitParams(progress))

    /**
     * All four keys are always present, and mode is sent as its value rather than as the object.
     */
    private fun exitParams(p: BelmeRiaExitProgress): Map<String, Any?> =
        mapOf("session_id" to p.sessionId, "mode" to p.mode.value, "answered_count" to p.answeredCount, "word_count" to p.wordCount)

    /** The same as [trackEvent]; callers name it either way. */
    fun logEvent(eventName: String, params: Map<String, Any?>) = trackEvent(eventName, params)

    fun trackEvent(eventName: String, params: Map<String, Any?>) {
        val logger = analytics.logger
        // The branches are checked in order, so a user for whom authRepo is not ready counts as a
        // guest even with a member package, and platinum takes precedence over premium.
        val userTier = when {
            !authRepo.isReady() -> "guest"
            dispatchWrapper.repository.isMemberPackageV1() -> "platinum"
            subscriptionRepository.repository.isPremiumUser() -> "premium"
            else -> "free"
        }

        // plus returns a new map and leaves the caller's params untouched; if the caller already
        // supplied user_tier, the computed tier replaces it.
        val enrichedParams = params.plus("user_tier" to userTier)
        logger.logEvent(eventName, enrichedParams)
    }
}
