/*
 * Builds touchpoint analytics events for views, clicks and dismissals and logs them through the
 * analytics logger. sendEvent launches a coroutine on the app scope, so logging happens after it
 * returns. Inside that coroutine the caller's params are merged with user_tier and variant, which
 * are read at send time from the eligibility repository and the variant provider, and these two
 * keys override caller keys of the same name. The companion helpers build parameter maps for
 * challenge flows, attempts and results and leave out absent values.
 */
package app.download

import app.analytics.AnalyticsTracker
import app.command.CardType
import app.command.PlatinumTouchpointTierState
import app.coroutine6.TouchpointEligibilityRepository
import app.pronunciation2.ScoreOutcome
import app.tagged.TaggedDelegate
import app.blackfriday.PlanTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platinum.challenge.ChallengeFlow

class TouchpointTracker(
    private val analytics: AnalyticsTracker,
    private val userRepository: TouchpointEligibilityRepository,
    private val variantProvider: TaggedDelegate,
    private val appScope: CoroutineScope
) {
    fun logView(id: CardType) {
        sendEvent("ptc_view", mapOf("touchpoint" to id.key))
    }

    fun logClick(type: CardType, sourceScreen: String, extra: Map<String, Any?>) {
        val base = mapOf(
            "touchpoint" to type.key,
            "source" to sourceScreen
        )
        // With the plus operator, keys in extra replace touchpoint or source of the same name.
        sendEvent("ptc_click", base + extra)
    }

    fun logSourceClick(id: CardType, source: String) {
        logClick(id, source, emptyMap())
    }

    fun logDismiss(id: CardType, dismissCount: Int) {
        sendEvent("ptc_dismiss", mapOf("touchpoint" to id.key, "dismiss_count" to dismissCount))
    }

    fun sendEvent(event: String, params: Map<String, Any?>) {
        appScope.launch {
            val allParams = buildMap {
                putAll(params)
                putAll(buildUserTierParams())
            }
            analytics.logger.logEvent(event, allParams)
        }
    }

    companion object {
        fun buildTouchpointParams(flow: ChallengeFlow) = mapOf(
            "touchpoint" to flow.touchpoint.key,
            "flow" to flow.name
        )

        fun buildAttemptParams(attempt: Int, questionId: String?): Map<String, Any?> =
            buildMap {
                // A null, empty or whitespace-only id, such as "  ", leaves question_id out of the
                // map.
                questionId?.takeIf { !it.isBlank() }?.let { put("question_id", it) }
                put("attempt", attempt)
            }

        fun buildResultParams(
            reason: ScoreOutcome?,
            questionId: String?,
            lastScore: Int?
        ): Map<String, Any?> = buildMap {
            if (reason != null) put("reason", reason.key)
            questionId?.takeIf { !it.isBlank() }?.let { put("question_id", it) }
            if (lastScore != null) put("last_score", lastScore)
        }
    }

    suspend fun buildUserTierParams(): Map<String, Any?> {
        val state: PlatinumTouchpointTierState = userRepository.buildState()
        // Guest is checked first, so a guest whose tier reads PLATINUM still reports guest; any
        // other tier falls to free.
        val userTier = when {
            state.isGuest -> "guest"
            state.tier == PlanTier.PLATINUM -> "platinum"
            state.tier == PlanTier.PREMIUM -> "premium"
            else -> "free"
        }
        // Whitespace is trimmed before the empty check, so " b " gives b, while null, "" or "  "
        // give none.
        val variant = (variantProvider.dispatch() as String?)
            ?.trim()
            ?.ifEmpty { "none" }
            ?: "none"
        return mapOf("user_tier" to userTier, "variant" to variant)
    }
}
