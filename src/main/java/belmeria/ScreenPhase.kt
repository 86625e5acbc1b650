package belmeria

/** The kinds of ScreenPhase that the vocabulary notebook's callers name. */
enum class ScreenPhase {
    ENDED,
    HOW_TO,
    LOADING,
    PLAY,
}
