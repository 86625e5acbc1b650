package app.reminder

/** A reminder day choice: every day, or one weekday. */
enum class Day {
    DAILY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}
