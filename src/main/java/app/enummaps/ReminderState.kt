package app.enummaps

import app.reminder.Day

/** The study reminder's switch and the days it fires on ([Day.DAILY] for every day). */
data class ReminderState(
    val isEnabled: Boolean,
    val selectedDays: Set<Day>
)
