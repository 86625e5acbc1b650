package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaFlashcardViewModel

/**
 * Kind 11 of the R8-merged SessionDeferredAction, moved here because nothing in the compiled tree creates it: its only creator, app/collector/SessionExitDialogFactory.kt, is created by nothing (NotebookEventCollector.java's 8-argument call matches no constructor); the flashcard exit dialog's continue (stateOwner/exitDialog/analytics.logExitContinue are absent in the tree's BelmeRiaFlashcardViewModel). The lines are as they stood there.
 */
class FlashcardExitContinueAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (11) {
            11 -> {
                val r = receiver as BelmeRiaFlashcardViewModel
                if (r.stateOwner.value.exitDialog != null) {
                    r.stateOwner.update { it.copy(exitDialog = null) }
                    r.analytics.logExitContinue(r.buildFlashcardParams())
                }
                unit
            }
            else -> unit
        }
    }
}
