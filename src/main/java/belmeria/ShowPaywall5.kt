/*
 * Activity action carrying a PaywallContext, which toString prints as ShowPaywall.
 */
package belmeria

import localization.PaywallContext

data class ShowPaywall5(
    val paywallContext: PaywallContext
) : ActivityActionListener {

    override fun toString(): String = "ShowPaywall(paywallContext=$paywallContext)"
}
