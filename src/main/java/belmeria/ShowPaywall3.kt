package belmeria

import localization.PaywallContext

internal data class ShowPaywall3(val paywallContext: PaywallContext) : BelmeRiaKey {
  /**
   * Prints as ShowPaywall, without the 3, so log text differs from the class name.
   */
  override fun toString(): String = "ShowPaywall(paywallContext=$paywallContext)"
}
