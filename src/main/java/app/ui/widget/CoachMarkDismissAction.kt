package app.ui.widget

/**
 * Removes a coach mark from its parent, then runs the callback. This was kind 5 of the R8-merged
 * app.functions2.ThunkAction, moved here beside its owner because CoachMarkView is not in the tree;
 * nothing in the tree builds this kind. The lines are as they stood there.
 */
class CoachMarkDismissAction(val first: Any?, val second: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return run {
            val p0 = first as CoachMarkView
            val p1 = second as Function0<Unit>
            val onViewTap = CoachMarkView.NO_ACTION
            // The view is removed before the callback runs.
            TooltipUtils.removeFromParent(p0)
            p1()
            Unit
        }
    }
}
