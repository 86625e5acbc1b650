package features

import app.blackfriday.PlanTier
import content.Feature

/** ReviewSyncer's tier and feature-flag source (its userRepository / reviewExamRepository slots). */
interface FeatureFlags {
    fun currentTier(): PlanTier

    suspend fun isEnabled(feature: Feature): Boolean
}
