package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaWritingViewModel

/**
 * Kind 27 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it
 * (creators: SessionExitDialogFactory 11-14 only): BelmeRiaWritingViewModel closing its hint dialog (hintDialog absent in its view state). The lines are as they stood there.
 */
class WritingHintDialogCloseAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as BelmeRiaWritingViewModel
                o.viewState.update { it.copy(hintDialog = null) }
                unit
        }
    }
}
