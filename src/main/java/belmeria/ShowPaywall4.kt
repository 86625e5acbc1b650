package belmeria

import localization.PaywallContext

/**
 * Carries only the PaywallContext; ShowUnitPaywall also takes a source label.
 */
data class ShowPaywall(val paywallContext: PaywallContext) : BelmeRiaUnitsUiEffect
