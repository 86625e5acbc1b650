package app.lesson.pronunciation2

/** The detail sheet is to be dismissed. */
data object PronunciationStateClosed : PronunciationPhase
