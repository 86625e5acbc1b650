package app.collector

import belmeria.BelmeRiaWritingViewModel

/**
 * Kind 2 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it
 * (creators: SessionExitDialogFactory 11-14 only): the flashcard VM's isReady/cancelStart (absent). The lines are as they stood there.
 */
class FlashcardReadyCancelAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val r = receiver as BelmeRiaWritingViewModel
                // Clearing isReady makes cancelStart run once.
                if (r.isReady) {
                    r.isReady = false
                    r.cancelStart()
                }
                unit
        }
    }
}
