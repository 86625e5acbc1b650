package app.streak

/** One streak reminder to set: which one, and when (epoch ms, wall clock). */
data class ScheduledReminder(val type: RemindMode, val triggerAtMs: Long)
