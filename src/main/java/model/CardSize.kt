package model

/** The size of the cards on the memory board. */
enum class CardSize {
    REGULAR, LARGE;
}
