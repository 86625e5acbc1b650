/*
 * Four settings: seconds for timerSec, milliseconds for crossMs, an optional dp drag threshold,
 * and a hint quota.
 */
package syrevel

data class Conveyor(
    val timerSec: Int,
    val crossMs: Long,
    val dragThresholdDp: Int?,
    val hintQuota: Int
)
