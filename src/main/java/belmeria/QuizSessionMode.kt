package belmeria

/**
 * The session screen under the name FlashcardUiState gives it (QUIZ, FLASHCARD, RESULT): the one
 * enum whose screens BelmeRiaSessionActivity.showScreen puts up.
 */
typealias QuizSessionMode = session.SessionScreen
