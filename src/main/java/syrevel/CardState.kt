package syrevel

/** The state of a card on the memory board. */
enum class CardState {
    BACK, UP, PEEK, FOCUS, OPEN, WRONG, MATCHED, DYING;
}
