package app.logout

/** Sent on eventChannel once the study progress is reset; the settings screen restarts the app. */
object RestartApp : LogOutEvent
