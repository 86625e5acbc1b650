/*
 * Captures an anchor day, optional today-remaining and next-due-day values, an optional
 * string-keyed forecast map and the time taken in milliseconds.
 */
package syrevel

data class ReminderSnapshot(
    val anchorDay: String,
    val todayRemaining: Int?,
    val nextDueDay: String?,
    val forecast: Map<String, Any?>?,
    val takenAtMs: Long,
) {
    override fun toString(): String =
        "BelmeRiaReminderSnapshot(anchorDay=$anchorDay, todayRemaining=$todayRemaining, " +
            "nextDueDay=$nextDueDay, forecast=$forecast, takenAtMs=$takenAtMs)"
}
