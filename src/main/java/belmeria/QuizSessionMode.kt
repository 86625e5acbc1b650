package belmeria

/** The kinds of QuizSessionMode that the vocabulary notebook's callers name. */
enum class QuizSessionMode {
    QUIZ,
    /** The flashcard board is up (BelmeRiaFlashcardViewModel's phase; FlashcardUiState.destination). */
    FLASHCARD,
    /** The session is completed and its result is shown. */
    RESULT,
}
