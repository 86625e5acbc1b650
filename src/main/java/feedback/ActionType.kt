package feedback

/**
 * The button a redeem error message ([DialogMessage.button]) offers: RETRY sends the redeem again,
 * CLOSE only closes the dialog.
 */
enum class ActionType {
    RETRY,
    CLOSE,
}
