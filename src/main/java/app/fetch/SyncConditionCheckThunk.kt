package app.fetch

import sync.SyncCondition

/**
 * Moved from [ThunkDispatcher] kind 20 (nothing in the tree creates it): tells whether a SyncCondition is disabled or forced.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class SyncConditionCheckThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            // True when the state is disabled, or when it is forced even while enabled.
            !(target as SyncCondition).state.isEnabled() || target.state.isForced()
}
