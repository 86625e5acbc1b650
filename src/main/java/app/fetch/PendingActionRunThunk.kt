package app.fetch

import navigation.PendingAction
import com.belmevex.heyjapan.activity.MainActivity

/**
 * Moved from [ThunkDispatcher] kind 17 (nothing in the tree creates it): runs a pending navigation action on MainActivity and refreshes it.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class PendingActionRunThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as PendingAction
                (target.activity as MainActivity).handleAction(target.argument as String)
                (target.activity as MainActivity).refreshState()
                Unit
            }
}
