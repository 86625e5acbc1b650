package vocab.notebook

/** The kinds of ToolLook that the vocabulary notebook's callers name. */
enum class ToolLook {
    DISABLED,
    OFF,
    ON,
}
