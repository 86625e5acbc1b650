package notification

/** The reminder priority, under the package the util scheduler names it in. */
typealias NotificationPriority = app.notify.NotificationPriority
