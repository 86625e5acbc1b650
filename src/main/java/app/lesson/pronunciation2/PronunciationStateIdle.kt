package app.lesson.pronunciation2

/** The detail sheet has nothing to show yet. */
data object PronunciationStateIdle : PronunciationPhase
