package app.lesson.download2

/** What the offer clock shows: nothing, or the time left on the offer. */
sealed interface ClockValue

/** The offer entry point is hidden, so no clock shows. */
object HiddenClock : ClockValue

/** The event has not been played yet: the entry shows without a countdown. */
object NotPlayedClock : ClockValue
