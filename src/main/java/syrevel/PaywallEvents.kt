/*
 * Three optional strings for the locked-unit, external-limit and game-trial paywall events.
 */
package syrevel

data class PaywallEvents(
  val lockedUnit: String?,
  val externalLimit: String?,
  val gameTrial: String?,
)
