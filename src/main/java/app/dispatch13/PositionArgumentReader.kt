package app.dispatch13

import app.tabs.PositionFragment

/**
 * Case 3 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * a PositionFragment's "POSITION" argument (PositionFragment is in no file). The lines are as they stood there.
 */
class PositionArgumentReader(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                val arguments = (target as PositionFragment).arguments
                // Returns 0 when there are no arguments or the key is absent.
                return arguments?.getInt("POSITION") ?: 0
    }
}
