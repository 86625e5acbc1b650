package app.voucher2

import app.auth3.SubscriptionPlan

/**
 * timeExpired is nullable, and every field is stored as given.
 */
data class VoucherRedeemSuccessUi(val plan: SubscriptionPlan, val lifetime: Boolean, val periodMonths: Int, val timeExpired: Long?, val recovered: Boolean)
