package syrevel

/**
 * Bộ thẻ cho mode flashcard-collection. */
data class FlashcardDeck(
    val cards: List<StudyCard>,
    val headerStyle: CardStyle
)
