package app.collector

import app.actions.ConfirmCallback
import syrevel.TileState
import vocab.notebook.ui.UnitListFragment

/**
 * What a course screen's confirm dialog runs, chosen by [kind] (EventCollector kind 8 builds it for its notices).
 * Kind 20: the "this lesson has no words" notice on the course detail screen (UnitListFragment): its confirm opens
 * the lesson the learner is on instead, a started one first and else the first one not started yet, through the
 * same path as a tap on that lesson; a course with neither opens nothing.
 */
class TargetAction(private val target: Any?, private val kind: Int) : ConfirmCallback {
    override fun invoke() {
        when (kind) {
            20 -> {
                val fragment = target as UnitListFragment
                val viewModel = fragment.viewModel
                val units = viewModel.uiState.value.units
                val unit = units.firstOrNull { it.tileState == TileState.NOW }
                    ?: units.firstOrNull { it.tileState == TileState.START }
                if (unit != null) {
                    viewModel.onUnitClick(unit)
                }
            }
        }
    }
}
