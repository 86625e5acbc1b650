package belmeria

/** The kinds of ReadyGate that the vocabulary notebook's callers name. */
enum class ReadyGate {
    GATE,
    UNLOCKED,
}
