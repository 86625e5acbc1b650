package app.logout

/** Sent on eventChannel when logging out fails; the settings screen shows an error toast. */
object LogOutFailed : LogOutEvent
