package app.blackfriday2

/** A screen of the event that the host tracks. */
sealed interface TalkEvent
