/*
 * Builds the video pronunciation trial config from the subscription repository's IAP config. It
 * takes the trial video and sentence counts, using 1 and 2 when they are null, and a plan tier
 * parsed from the hide-for string.
 */
package app.subscription

import app.purchase.SubscriptionRepository
import app.video.PlanTier
import app.video.VideoPronunciationTrialConfig

class PlanStatusProvider(private val iapConfigRepository: SubscriptionRepository) {

    fun loadPlanStatus(): VideoPronunciationTrialConfig {
        val nVideo = (iapConfigRepository.getIapConfig().videoPronunciationTrialVideoCount ?: 1)
        val nChallenge = (iapConfigRepository.getIapConfig().videoPronunciationTrialSentenceCount ?: 2)

        val rawTier = (iapConfigRepository.getIapConfig().videoPronunciationDetailHideFor ?: "none")
        val normalizedTier = rawTier.trim().lowercase()

        // Matching uses the trimmed, lower-cased text, so " Platinum " gives PLATINUM; any
        // unrecognised value falls back to NONE.
        val planType: PlanTier =
            when (normalizedTier) {

                "platinum" -> PlanTier.PLATINUM

                "non_platinum" -> PlanTier.NON_PLATINUM

                "all" -> PlanTier.ALL

                "none" -> PlanTier.NONE

                else -> PlanTier.NONE
            }

        return VideoPronunciationTrialConfig(
            nVideo,
            nChallenge,
            planType,
        )
    }
}
