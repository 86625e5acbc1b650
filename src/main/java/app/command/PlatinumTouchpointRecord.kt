/*
 * Stores day-indexed show and dismiss counters, where DEFAULT starts both counts at zero and both
 * days at null.
 */
package app.command

data class PlatinumTouchpointRecord(
    val lastShownDay: Int?,
    val shownCountOnDay: Int,
    val dismissCount: Int,
    val pausedUntilDay: Int?
) {
    companion object {
        /**
         * A shared immutable starting value; changes can be derived from it with copy.
         */
        val DEFAULT = PlatinumTouchpointRecord(
            lastShownDay = null,
            shownCountOnDay = 0,
            dismissCount = 0,
            pausedUntilDay = null
        )
    }
}
