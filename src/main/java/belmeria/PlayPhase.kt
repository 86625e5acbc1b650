package belmeria

/** The kinds of PlayPhase that the vocabulary notebook's callers name. */
enum class PlayPhase {
    ENDED,
    FEEDBACK,
    HOW_TO,
    LOADING,
    PLAYING,
}
