package belmeria

/** The kinds of FlashcardPhase that the vocabulary notebook's callers name. */
enum class FlashcardPhase {
    FLASHCARD,
    RESULT,
}
