package app.notify

/**
 * One local reminder: its text and the time it fires. [days] empty means once, all seven means
 * every day, anything else those weekdays each week.
 */
data class NotificationContent(
    val title: String,
    val message: String,
    val hour: Int,
    val minute: Int,
    val days: List<Weekday>,
)
