package feedback

import app.voucher2.VoucherRedeemConfirmUi

/**
 * What the voucher redeem dialog (enummap2.ErrorDialogFragment) shows for one redeem state: the
 * confirm UI, what the main button does and its label, the two buttons' enabled and loading flags,
 * and the error message resource (number), null outside errors.
 */
data class ActivationDialogState(
    val ui: VoucherRedeemConfirmUi,
    val eventType: DialogEventType,
    val primaryBtnRes: Int,
    val primaryBtnEnabled: Boolean,
    val primaryBtnLoading: Boolean,
    val secondaryBtnEnabled: Boolean,
    val secondaryBtnLoading: Boolean,
    val number: Int?,
)
