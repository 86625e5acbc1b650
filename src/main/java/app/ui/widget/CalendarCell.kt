package app.ui.widget

import app.gamification3.CalendarDay

/**
 * One cell of the streak calendar grid: [day] is null for the blank cells before the month's first
 * day; [col] is the weekday column (Monday 0) and [row] the week row.
 */
data class CalendarCell(
    val day: CalendarDay?,
    val col: Int,
    val row: Int,
)
