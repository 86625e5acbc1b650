package app.popup

/**
 * Gate for a popup's two choices: only the first callback asked for runs; every later request is
 * refused.
 */
class PopupHostCallback(
    val primaryAction: () -> Unit = {},
    val secondaryAction: () -> Unit = {},
) {
    private var used = false

    /** Set while a host (PlatinumTouchpointCardView) has a press under way; reset with [pendingAction] on each re-spec. */
    var isActive: Boolean = false

    /** The action a host holds back until its press ends. */
    var pendingAction: (() -> Unit)? = null

    /** Runs [action] if no callback has run yet and returns whether it ran. */
    fun runOnce(action: () -> Unit): Boolean {
        if (used) return false
        used = true
        action()
        return true
    }
}
