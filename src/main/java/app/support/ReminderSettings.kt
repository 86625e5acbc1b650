/*
 * A reminder setting: an enabled flag plus its time, stored as text.
 */
package app.support

data class ReminderSettings(
    val enabled: Boolean,
    val time: String
)
