package vocab.notebook

/**
 * Which notebook row is swiped open to show its undo area. At most one row is open at a time.
 */
class SwipeUndoState {
    /** Label of the open row, or null while every row is closed. */
    var pendingKey: String? = null

    /** True when the row with this label is the open one. */
    fun isUndoAvailable(key: String?): Boolean = key != null && key == pendingKey
}
