/*
 * Keeps an optional ReminderSnapshot, the last sent day string and the user's enabled flag
 * together.
 */
package syrevel

data class ReminderMemo(
    val snapshot: ReminderSnapshot?,
    val lastSentDay: String?,
    val userEnabled: Boolean,
) {
    override fun toString(): String =
        "BelmeRiaReminderMemo(snapshot=$snapshot, lastSentDay=$lastSentDay, userEnabled=$userEnabled)"
}
