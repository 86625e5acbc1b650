package syrevel

/**
 * Bộ thẻ cho mode flashcard-collection. */
data class BelmeRiaFlashcardDeck(
    val cards: List<StudyCard>,
    val headerStyle: CardStyle
)
