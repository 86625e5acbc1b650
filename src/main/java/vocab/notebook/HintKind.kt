package vocab.notebook

/** The extra block a group explanation shows under its text: usage hints or steps. */
enum class HintKind {
    HINTS, STEPS, NONE;
}
