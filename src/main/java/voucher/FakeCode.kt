/*
 * FakeCode is a plain value holding a code's packages, time window, redemption limit and discount
 * lists.
 */
package voucher

data class FakeCode(
    val packages: Set<String>,
    val startsAt: Long,
    val endsAt: Long,
    val maxRedemptions: Int,
    val paidDiscounts: Map<String, List<Long>> = emptyMap(),
)
