package app.voucher2

/** State of the voucher redeem dialog. */
sealed class ActivationState
