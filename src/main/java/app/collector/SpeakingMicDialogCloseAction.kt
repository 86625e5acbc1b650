package app.collector

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 4 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session closing its mic dialog (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingMicDialogCloseAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val host = (receiver as BelmeRiaSpeakingViewModel).sessionHelper.host()
                (host.binding as BelmeRiaSpeakingViewModel).uiState.update { it.copy(micDialog = null) }
                unit
        }
    }
}
