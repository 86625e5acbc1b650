package app.platinum2

import android.view.View

import app.ads3.DeckController
import app.practice.ActionListener

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 8: the pause sheet of an ads3 DeckController's touchpoint view model, opened once with ptc_speak_pause_open. Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class DeckPauseSheetOpen(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            8 -> {
                val viewModel = (target as DeckController).touchpointViewModel
                // The event is logged and the action dispatched at most once per view model. A
                // null view model ignores the click.
                if (viewModel != null && !viewModel.pauseOpened) {
                    viewModel.pauseOpened = true
                    viewModel.tracker.logEvent("ptc_speak_pause_open", Unit)
                    viewModel.actions.dispatch(ActionListener)
                }
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
