package app.dispatch12

import actions.PendingAction

/**
 * Moved from [DebugGroup] (app.dispatch12): execute kind 28: an actions.PendingAction run. Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class PendingActionRun(val target: Any, val kind: Int) {
    fun execute() {
        when (kind) {
            28 -> {
                (target as PendingAction).invoke()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
