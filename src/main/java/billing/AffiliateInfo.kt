/*
 * Carries an affiliate code, its package key and its discount, all as strings.
 */
package billing

data class AffiliateInfo(
    val code: String,
    val packageKey: String,
    val discount: String
) {
}
