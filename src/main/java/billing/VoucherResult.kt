/*
 * Holds a voucher code, discount pairs keyed by string, a best-voucher flag, and a freeRawKeys
 * map.
 */
package billing

data class VoucherResult(
    val code: String,
    val discounts: Map<String, Pair<Int, Int>>,
    val isBestVoucher: Boolean,
    val freeRawKeys: Map<String, String>
)
