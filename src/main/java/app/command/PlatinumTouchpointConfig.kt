/*
 * Plain value holder: popup limits, pause settings, a disabled-name set, optional variant.
 */
package app.command

data class PlatinumTouchpointConfig(
    val popupDayMax: Int,
    val popupWeekMax: Int,
    val pauseDays: Int,
    val longPauseCount: Int,
    val longPauseDays: Int,
    val disabled: Set<String>,
    val variant: String?,
)
