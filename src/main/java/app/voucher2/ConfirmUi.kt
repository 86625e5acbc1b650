/*
 * Pairs a redeem request with an optional account line for confirmation.
 */
package app.voucher2

data class VoucherRedeemConfirmUi(val request: VoucherRedeemRequest, val accountLine: String?)
