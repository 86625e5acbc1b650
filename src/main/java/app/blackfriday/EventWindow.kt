package app.blackfriday

/** Sale-calendar window; times are epoch seconds. */
data class EventWindow(
    val startAtSeconds: Long,
    val endAtSeconds: Long,
    val entryUntilSeconds: Long,
    val notifyDaysSeconds: List<Long>,
    val enableSaleNu: Boolean,
    val popupReshowAfterDismiss: Int,
    val claimDirectCheckout: Boolean,
)
