package app.collector

import kotlinx.coroutines.flow.update
import belmeria.ExitSessionAction
import belmeria.BelmeRiaFlashcardViewModel

/**
 * Kind 12 of the R8-merged SessionDeferredAction, moved here because nothing in the compiled tree creates it: its only creator, app/collector/SessionExitDialogFactory.kt, is created by nothing (NotebookEventCollector.java's 8-argument call matches no constructor); the flashcard exit dialog's confirm (same view model members absent). The lines are as they stood there.
 */
class FlashcardExitConfirmAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (12) {
            12 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                if (r.stateOwner.value.exitDialog != null) {
                    r.stateOwner.update { it.copy(exitDialog = null) }
                    // Setting finished stops the pause action in SessionActionHandler index 5 from
                    // acting on this session.
                    r.finished = true
                    r.soundPlayer.stop()
                    r.analytics.logExitConfirm(r.buildFlashcardParams())
                    r.navigate(ExitSessionAction)
                }
                unit
            }
            else -> unit
        }
    }
}
