/*
 * Carries a paywall context and is sent as a SessionEndedSignal.
 */
package belmeria

import localization.PaywallContext

data class ShowPaywall2(
    val paywallContext: PaywallContext
) : SessionEndedSignal
