package app.config8

/**
 * One event push alarm: the request code its PendingIntent was scheduled with, which is also the
 * notification id, and the broadcast action it carries.
 */
data class ScheduledNotification(
    val requestCode: Int,
    val action: String,
)
