package feedback

/**
 * What the primary action of an error dialog does: only dismiss it, fail with a retry button,
 * offer to set a reminder, or retry.
 */
enum class DialogEventType {
    DISMISS,
    FAIL,
    SET_REMINDER,
    RETRY,
}
