package app.streak

/** The outcome of one streak-reminder pass: the reminders to set and the modes to cancel. */
data class StreakReminderPlan(val scheduled: List<ScheduledReminder>, val cancelled: List<RemindMode>)
