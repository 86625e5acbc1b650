package app.lesson.download2

/** What the offer clock shows: nothing, or the time left on the offer. */
sealed interface ClockValue
