package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaWritingViewModel

/**
 * Kind 13 of the R8-merged SessionDeferredAction, moved here because nothing in the compiled tree creates it: its only creator, app/collector/SessionExitDialogFactory.kt, is created by nothing (NotebookEventCollector.java's 8-argument call matches no constructor); the writing exit dialog's continue (viewState.exitDialog/createSessionResult/handleClose are absent in the tree's BelmeRiaWritingViewModel). The lines are as they stood there.
 */
class WritingExitContinueAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (13) {
            13 -> {
                val r = receiver as BelmeRiaWritingViewModel
                if (r.viewState.value.exitDialog != null) {
                    r.viewState.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.createSessionResult())
                    r.handleClose()
                }
                unit
            }
            else -> unit
        }
    }
}
