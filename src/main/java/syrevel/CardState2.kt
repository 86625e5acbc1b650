package syrevel

/** The state of a card in the whack game. */
enum class CardState2 {
    UP, GLOW, WRONG, DYING;
}
