package features

import app.blackfriday.PlanTier
import app.command.CardType
import app.lesson.sync3.TouchpointSettingsSource
import app.purchase.PlanTierProvider
import content.Feature
import toggles.FeatureToggles

/**
 * ReviewSyncer's tier and feature switches for the lesson-complete touchpoint (the P7 card): the
 * tier is the user's plan tier; the review prompt and the premium practice are both the P7 card,
 * on unless the touchpoint settings (remote config) list the card as disabled.
 */
class TouchpointFeatureFlags(
    private val plans: PlanTierProvider,
    private val settings: TouchpointSettingsSource,
) : FeatureFlags, FeatureToggles {

    override fun currentTier(): PlanTier = plans.subscriptionTier

    override suspend fun isEnabled(feature: Feature): Boolean =
        CardType.P7.key !in settings.fetchSettings().disabled

    override suspend fun isActive(feature: Feature): Boolean = isEnabled(feature)
}
