package app.pronunciation

/** How the pronunciation-detail entry of a question is offered: open, locked behind Platinum, or hidden. */
enum class PlayerState {
    OPEN,
    LOCKED,
    HIDDEN,
}
