/*
 * Pairs a nullable product id with nullable purchase and expiry timestamps.
 */
package billing

data class PremiumInfo(val productId: String?, val purchaseDate: Long?, val timeExpired: Long?)
