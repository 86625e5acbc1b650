/*
 * Pairs a voucher code with the time, in milliseconds, when it was saved.
 */
package billing

data class CachedVoucherCode(
    val code: String,
    val savedAtMs: Long
)
