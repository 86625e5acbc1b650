package app.collector

import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.BelmeRiaWritingViewModel

/**
 * Kind 14 of the R8-merged SessionDeferredAction, moved here because nothing in the compiled tree creates it: its only creator, app/collector/SessionExitDialogFactory.kt, is created by nothing (NotebookEventCollector.java's 8-argument call matches no constructor); the writing exit dialog's confirm (same view model members absent). The lines are as they stood there.
 */
class WritingExitConfirmAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (14) {
            14 -> {
                val r = receiver as BelmeRiaWritingViewModel
                if (r.viewState.value.exitDialog != null) {
                    r.viewState.update { it.copy(exitDialog = null) }
                    r.isClosed = true
                    // Closing is marked and the scope is cancelled before navigation, so no
                    // coroutine from this view model continues.
                    r.scope.cancel()
                    r.analytics.logExitConfirm(r.createSessionResult())
                    r.navigate(ExitSessionAction)
                }
                unit
            }
            else -> unit
        }
    }
}
