package feedback

import app.voucher2.VoucherRedeemConfirmUi

/**
 * What the voucher redeem sheet shows for one redeem state: the request's [ui], what its buttons do
 * ([eventType]), the primary button's label, enabled and loading flags, the secondary button's, and
 * the error text resource [number] (null when there is no error). Written from its callers.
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
