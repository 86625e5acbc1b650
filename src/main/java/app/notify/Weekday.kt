package app.notify

import java.util.Calendar

/** A day a weekly reminder fires on; [dayOfWeek] is the Calendar.DAY_OF_WEEK value. */
enum class Weekday(val dayOfWeek: Int) {
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY),
}
