package app.dispatch12

import app.callbacks3.ActionCallback
import app.ui.screens.CardFragment

/**
 * Moved from DebugGroup kind 13: ran the CardFragment's held DebugGroup (coroutineScope), if any.
 * Nothing in the tree creates DebugGroup with 13 (its only creator was DispatchClickListener kind 21,
 * created only by CardFragment, which nothing constructs). The lines are as they stood there.
 */
class CardFragmentScopeRun(val target: Any) : ActionCallback {
    override fun execute() {
                val fragment = target as CardFragment
                val scope = fragment.coroutineScope
                // A null scope makes this kind a no-op.
                if (scope != null) scope.execute()
    }
}
