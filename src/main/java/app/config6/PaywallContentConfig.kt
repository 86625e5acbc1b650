/*
 * Paywall values, namely rank, user, rate, review and update time, together with two untyped maps.
 */
package app.config6

data class PaywallContentConfig(
    val rank: Int?,
    val user: Int?,
    val rate: Double?,
    val review: Long?,
    val updateTime: Long?,
    val data: Map<*, *>?,
    val paywall: Map<*, *>?,
)
