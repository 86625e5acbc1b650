package feedback

/**
 * What the voucher redeem sheet's buttons do in its state (ActivationDialogState.eventType, read by
 * DialogAction): SET_REMINDER on the confirm sheet (the button activates the voucher), FAIL while it
 * activates (the button does nothing), RETRY after an error that can be sent again, DISMISS after one
 * that only closes the sheet.
 */
enum class DialogEventType {
    DISMISS,
    FAIL,
    SET_REMINDER,
    RETRY,
}
