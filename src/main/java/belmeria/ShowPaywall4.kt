/*
 * Key carrying a paywall context; its string form is labelled ShowPaywall.
 */
package belmeria

import localization.PaywallContext

data class ShowPaywall4(val paywallContext: PaywallContext) : BelmeRiaKey {

    override fun toString(): String = "ShowPaywall(paywallContext=$paywallContext)"
}
