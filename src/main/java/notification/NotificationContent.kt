package notification

/** The reminder content, under the package the util scheduler names it in. */
typealias NotificationContent = app.notify.NotificationContent
