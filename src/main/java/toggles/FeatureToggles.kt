package toggles

import content.Feature

/** Whether a feature is switched on right now (ReviewSyncer.isEligibleTier). */
interface FeatureToggles {
    suspend fun isActive(feature: Feature): Boolean
}
