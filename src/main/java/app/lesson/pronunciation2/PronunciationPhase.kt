package app.lesson.pronunciation2

/** Screen state of the pronunciation detail sheet: idle, loading, content, expired, error or closed. */
sealed interface PronunciationPhase
