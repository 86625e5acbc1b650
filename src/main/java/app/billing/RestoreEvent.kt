package app.billing

/**
 * Outcome of a purchase restore, as IapViewModel.trackRestore reports it (app.card.OfferViewSuspend
 * case 9): a purchase was restored, only a pending purchase was found, nothing was found, or the
 * restore failed. Written from its callers, with only the constants they name.
 */
enum class RestoreEvent {
    RESTORE_FOUND,
    PURCHASE_PENDING,
    RESTORE_EMPTY,
    RESTORE_FAILED,
}
