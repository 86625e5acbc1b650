package belmeria

/** The kinds of MessageType that the vocabulary notebook's callers name. */
enum class MessageType {
    INFO,
    WARN,
    /** The green (lime) note, which the source-note view also draws. */
    MINT,
}
