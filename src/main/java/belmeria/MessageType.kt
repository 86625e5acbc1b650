package belmeria

/** The kinds of MessageType that the vocabulary notebook's callers name. */
enum class MessageType {
    INFO,
    WARN,
}
