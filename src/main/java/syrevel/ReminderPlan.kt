/*
 * One planned reminder: slot, ShowKind, day string, trigger time in milliseconds and optional
 * count.
 */
package syrevel

data class ReminderPlan(
    val slot: Int,
    val kind: ShowKind,
    val day: String,
    val triggerAtMs: Long,
    val count: Int?,
) {
    override fun toString(): String =
        "BelmeRiaReminderPlan(slot=$slot, kind=$kind, day=$day, triggerAtMs=$triggerAtMs, count=$count)"
}
