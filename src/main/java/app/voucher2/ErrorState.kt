/*
 * Activation state pairing confirmation data with a dialog message; toString labels it Error.
 */
package app.voucher2

import feedback.DialogMessage

data class ErrorState(val ui: VoucherRedeemConfirmUi, val message: DialogMessage) : ActivationState() {
    override fun toString(): String = "Error(ui=" + ui + ", message=" + message + ")"
}
