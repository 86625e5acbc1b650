package app.lesson.sync2

/** Outcome of syncing a lesson topic: success or an error with its code. */
sealed class ActivityActionListener
