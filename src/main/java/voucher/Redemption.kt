/*
 * Redemption records which account redeemed a code for a package, and when, in epoch milliseconds.
 */
package voucher

data class Redemption(
    val code: String,
    val packageKey: String,
    val accountId: String?,
    val redeemedAt: Long,
)
