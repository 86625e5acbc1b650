package app.lesson

/** A speaking answer waiting to be checked; text is what was recognised. */
data class PendingResult(val text: String?)
