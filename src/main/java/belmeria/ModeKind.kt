package belmeria

/** The kinds of ModeKind that the vocabulary notebook's callers name. */
enum class ModeKind {
    DISPLAY,
    MODES,
}
