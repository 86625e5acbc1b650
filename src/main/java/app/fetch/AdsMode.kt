package app.fetch

/** The kinds of AdsMode that the vocabulary notebook's callers name. */
enum class AdsMode {
    COMING_SOON,
    GAME,
    SESSION,
}
