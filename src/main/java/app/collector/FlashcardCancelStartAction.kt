package app.collector

import belmeria.BelmeRiaFlashcardViewModel

/**
 * Kind 1 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it
 * (creators: SessionExitDialogFactory 11-14 only): BelmeRiaFlashcardViewModel's one-shot cancelStart (started/cancelStart absent in the tree's flashcard VM). The lines are as they stood there.
 */
class FlashcardCancelStartAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaFlashcardViewModel
                // Clearing started makes cancelStart run once per start.
                if (r.started) {
                    r.started = false
                    r.cancelStart()
                }
                unit
        }
    }
}
