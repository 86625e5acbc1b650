package session

/**
 * The kinds of SessionScreen that the vocabulary notebook's callers name, in the order
 * BelmeRiaSessionActivity.showScreen picks each one's fragment by (0 the bridge card before the
 * retry round, 1 the quiz, 2 speaking, 3 the result, 4 the flashcard board, 5 the writing board);
 * INITIAL, the screen before the first, is never put on screen.
 */
enum class SessionScreen {
    RETRY_BRIDGE,
    QUIZ,
    SPEAKING,
    RESULT,
    FLASHCARD,
    WRITING,
    INITIAL,
}
