package card

/** Experiment arm of the free-trial card: hidden, the legacy card, or the new treatment. */
enum class CardStatus {
    HIDDEN,
    LEGACY,
    TREATMENT,
}
