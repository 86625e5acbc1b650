package app.listeners

import app.callbacks3.ActionCallback

/**
 * Hands a button's click on to [action] (kind 28, ListItemAdapter's course rows), so the row can be
 * re-bound to a new action on every bind.
 */
class ClickWrapper(
    private val action: ActionCallback,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        action.execute()
    }
}
