/*
 * Activation state holding the confirmation data while the redeem is sent.
 */
package app.voucher2

data class Sending(val ui: VoucherRedeemConfirmUi) : ActivationState()
