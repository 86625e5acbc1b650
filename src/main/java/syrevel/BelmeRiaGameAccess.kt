package syrevel

/**
 * Access to a notebook game: the trials left, whether Platinum is required,
 * and the event key for the paywall.
 */
data class BelmeRiaGameAccess(val trialsRemaining: Int, val requiresPlatinum: Boolean, val paywallEventKey: String?)
