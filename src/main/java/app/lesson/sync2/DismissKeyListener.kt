package app.lesson.sync2

/** Outcome of completing a lesson: completed, or an error message. */
sealed class DismissKeyListener
