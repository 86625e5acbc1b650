package app.lesson.pronunciation2

/** One-off events of the pronunciation detail screen. */
sealed interface PronunciationEvent
