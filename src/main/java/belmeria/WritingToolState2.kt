package belmeria

/**
 * Which writing tools the toolbar enables: clear, undo, the ghost (stroke hint) with its on/off
 * state, and preview (members as WritingStateCollector reads them).
 */
data class WritingToolState2(
    val clearEnabled: Boolean,
    val undoEnabled: Boolean,
    val ghostOn: Boolean,
    val ghostEnabled: Boolean,
    val previewEnabled: Boolean,
)
