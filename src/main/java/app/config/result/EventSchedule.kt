package app.config.result

/**
 * A remotely configured sale event: whether it is on, its start, end and entry deadline (epoch
 * seconds, 0 when unset), the days before the end to notify, and its sale options.
 */
data class EventSchedule(
    val enabled: Boolean,
    val startAt: Long,
    val endAt: Long,
    val entryUntil: Long,
    val notifyDays: List<Long>,
    val enableSaleNu: Boolean,
    val popupReshowAfterDismiss: Int,
    val claimDirectCheckout: Boolean,
) {
    companion object {
        /** The schedule used when no event is configured: off, with every value unset. */
        @JvmField
        val DEFAULT = EventSchedule(
            enabled = false,
            startAt = 0L,
            endAt = 0L,
            entryUntil = 0L,
            notifyDays = emptyList(),
            enableSaleNu = false,
            popupReshowAfterDismiss = 0,
            claimDirectCheckout = false,
        )
    }
}
