/*
 * Activation state that carries the success details of a redeem.
 */
package app.voucher2

data class Success(val ui: VoucherRedeemSuccessUi) : ActivationState()
