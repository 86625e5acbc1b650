package app.lesson.pronunciation2

/** Screen state of the pronunciation detail sheet: loading, content, expired or error. */
interface PronunciationPhase
