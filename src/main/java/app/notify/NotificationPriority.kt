package app.notify

/**
 * Priority of a local reminder. [value] travels in the alarm intent as "notification_priority";
 * the receiver maps 0 to low, 2 to high and anything else to default.
 */
enum class NotificationPriority(val value: Int) {
    LOW(0),
    DEFAULT(1),
    HIGH(2),
}
