package app.lesson.download2

/** Result of a smash in the event game: a hit, or the floored state. */
interface ResultState
