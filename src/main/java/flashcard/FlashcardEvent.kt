package flashcard

/**
 * What the flashcard view reports while a card turns: start, end and side changes.
 */
abstract class FlashcardEvent
