/*
 * Links a package key to its discount, keeping the raw package key alongside.
 */
package billing

data class VoucherDiscount(
    val packageKey: String,
    val discount: Int,
    val rawPackageKey: String,
)
