package app.collector

import eventlog.SessionEvents
import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 3 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's back to the notebook (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingBackToNotebookAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val helper = (receiver as BelmeRiaSpeakingViewModel).sessionHelper
                val r = helper.host().binding as BelmeRiaSpeakingViewModel
                // isBusy is cleared before navigating away so the busy state is not left set.
                r.uiState.update { it.copy(isBusy = false) }
                SessionEvents.logBackEvent(helper.analytics, "back_notebook")
                r.navigate(ExitSessionAction)
                unit
        }
    }
}
