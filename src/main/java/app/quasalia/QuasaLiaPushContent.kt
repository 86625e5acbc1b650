/*
 * Pairs an expiry push type with optional price text.
 */
package app.quasalia

data class QuasaLiaPushContent(val type: ExpiryPushType, val priceText: String?)
