package app.dispatch6

import onboarding.DailyGoalTimeItem
import app.ui.holders.FrameBindingHolder

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): execute kind 7: FrameBindingHolder's daily-goal item model. Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class DailyGoalItemModelCall(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {
    override fun execute() {
        if (kind == 7) {
            val holder = first as FrameBindingHolder
            val item = second as DailyGoalTimeItem
            holder.itemModel.invoke(item, position)
            return
        }
    }
}
