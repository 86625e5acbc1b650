package features

import app.blackfriday.PlanTier
import content.Feature

/** ReviewSyncer's tier and feature-flag source (its userRepository / reviewExamRepository slots). */
interface FeatureFlags {
    fun currentTier(): PlanTier

    fun isEnabled(feature: Feature): Boolean
}
