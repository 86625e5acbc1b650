package belmeria

/**
 * The flashcard session's phase: FlashcardUiState.destination (first commit) holds it as a
 * [QuizSessionMode] (FLASHCARD while the board is up, RESULT after completion, null before load).
 */
typealias FlashcardPhase = QuizSessionMode
