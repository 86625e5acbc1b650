package syrevel

/**
 * One card of a flashcard deck (FlashcardDeck.cards): the session word it shows and which side
 * faces up first ([CardFrontKind.IMAGE] for a word with an image, [CardFrontKind.TEXT] otherwise).
 */
data class StudyCard(
    val word: NotebookWord,
    val frontKind: CardFrontKind,
)
