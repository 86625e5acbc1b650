package app.gamification3

import java.util.Calendar
import java.util.Locale

/**
 * Months 01–12 only, so the parses below never throw and m - 1 fits Calendar's zero-based months.
 */
private val MONTH_PATTERN = Regex("^\\d{4}-(0[1-9]|1[0-2])$")

/**
 * Dựng hết ngày trong [month] (`YYYY-MM`) + trạng thái từ map [statusByDate]
 * (date `YYYY-MM-DD` → [DayStatus]). Ngày không có trong map → NONE.
 *
 * Trả emptyList() nếu [month] sai format. Số ngày lấy từ
 * [Calendar.getActualMaximum] (tự xử lý tháng 28/29/30/31 ngày, không cần bảng
 * số ngày); mỗi ngày format `"$month-%02d"` → `2026-07-09` hợp lệ cho cả ngày 1-9.
 */
internal fun buildMonthDays(
    month: String,
    statusByDate: Map<String, DayStatus2>,
): List<CalendarDay> {
    if (!MONTH_PATTERN.matches(month)) return emptyList()
    val year = month.substring(0, 4).toInt()
    val m = month.substring(5, 7).toInt()
    val cal = Calendar.getInstance().apply {
        // Clearing drops the current time fields, so only year, month and day 1 are set.
        clear()
        set(year, m - 1, 1)
    }
    val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    return (1..daysInMonth).map { day ->
        val date = String.format(Locale.US, "%s-%02d", month, day)
        CalendarDay(date, day, statusByDate[date] ?: DayStatus2.NONE)
    }
}
