package reminders

import syrevel.ShowKind

/**
 * The review reminder a fired alarm carries (the extras VocabReminderScheduler puts on the
 * intent): its kind and day, the count planned for it (null when none was planned) and when the
 * plan's data was taken.
 */
data class BelmeRiaReminderExtras(
    val kind: ShowKind,
    val day: String,
    val countFromReceiver: Int?,
    val takenAtMillis: Long,
)
