package app.voucher2

/** Outcome of looking up a voucher's product before redeeming it. */
sealed class RedeemState
