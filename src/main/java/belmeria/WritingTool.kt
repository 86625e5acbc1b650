package belmeria

/** The kinds of WritingTool that the vocabulary notebook's callers name. */
enum class WritingTool {
    CLEAR,
    GHOST,
    PREVIEW,
    UNDO,
}
