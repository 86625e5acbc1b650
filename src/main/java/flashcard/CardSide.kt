package flashcard

/**
 * The side of a flashcard that faces the learner.
 */
enum class CardSide {
    FRONT,
    BACK,
}
