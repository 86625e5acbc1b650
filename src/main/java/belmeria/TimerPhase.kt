package belmeria

/** The kinds of TimerPhase that the vocabulary notebook's callers name. */
enum class TimerPhase {
    GAP,
    PLAYING,
}
