/*
 * Holds one calendar cell's date text, day of month and status.
 */
package app.gamification3

data class CalendarDay(
    val date: String,
    val dayOfMonth: Int,
    val status: DayStatus2
)
