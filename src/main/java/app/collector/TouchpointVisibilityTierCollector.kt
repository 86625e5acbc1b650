package app.collector

import app.blackfriday.PlanTier
import platinum.visibility.TouchpointVisibility
import platinum.visibility.TouchpointVisibilityController

/**
 * Kind 12 of the R8-merged EventCollector (`12 -> applyTierVisibility(value)`), moved here because nothing
 * in the tree creates it: TouchpointVisibilityController's tier handler (that class is in no file).
 * The lines are as they stood there.
 */
class TouchpointVisibilityTierCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = applyTierVisibility(value)

    private fun applyTierVisibility(value: Any?) {
        val tier = value as PlanTier
        val controller = target as TouchpointVisibilityController
        if (tier == PlanTier.PLATINUM) {
            controller.refreshJob?.cancel(null)
            val visibility = controller.visibility
            // Platinum cancels any pending refresh and marks every known touchpoint hidden at
            // once. Other tiers reload.
            val hidden = TouchpointVisibilityController.touchpoints.associateWith { TouchpointVisibility.HIDDEN }
            visibility.value = hidden
        } else {
            controller.reload()
        }
    }
}
