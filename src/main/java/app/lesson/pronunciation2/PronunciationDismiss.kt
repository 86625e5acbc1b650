package app.lesson.pronunciation2

/** Asks the host to close the pronunciation detail. */
data object PronunciationDismiss : PronunciationEvent
