package app.reminder

import com.belmevex.heyjapan.R

/** A reminder day choice: every day, or one weekday; [weekdayStringRes] is its label. */
enum class Day(val weekdayStringRes: Int) {
    DAILY(R.string.reminder_day_daily),
    MONDAY(R.string.reminder_day_monday),
    TUESDAY(R.string.reminder_day_tuesday),
    WEDNESDAY(R.string.reminder_day_wednesday),
    THURSDAY(R.string.reminder_day_thursday),
    FRIDAY(R.string.reminder_day_friday),
    SATURDAY(R.string.reminder_day_saturday),
    SUNDAY(R.string.reminder_day_sunday),
}
