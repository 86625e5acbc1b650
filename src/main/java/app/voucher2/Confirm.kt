/*
 * Activation state holding the confirmation data shown before a redeem.
 */
package app.voucher2

data class Confirm(val ui: VoucherRedeemConfirmUi) : ActivationState()
