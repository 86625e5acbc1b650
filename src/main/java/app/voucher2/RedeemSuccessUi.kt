/*
 * Redeem result details: plan tier, lifetime flag, months, optional expiry time, recovery flag.
 */
package app.voucher2

import billing.FrameTier

data class VoucherRedeemSuccessUi(val plan: FrameTier, val lifetime: Boolean, val periodMonths: Int, val timeExpired: Long?, val recovered: Boolean)
