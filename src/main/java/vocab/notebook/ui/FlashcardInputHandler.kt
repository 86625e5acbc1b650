package vocab.notebook.ui

import belmeria.onCardSelected
import callbacks.ValueCallback2

/**
 * kind 0 sets the started flag, 2 handles a grid tap, and any other value forwards the index to
 * onCardSelected.
 */
class FlashcardInputHandler(
    private val kind: Int,
    private val owner: BelmeRiaFlashcardFragment,
) : ValueCallback2 {

    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val isStarted = p as Boolean
                // The started flag is the screen's local busy flag, which renderState reads.
                owner.busy = isStarted
                owner.renderState(owner.viewModel.ui.value)
            }
            // kind 2 moved to vocab.notebook.ui.FlashcardGridTapHandler (nothing creates it).
            else -> {
                owner.viewModel.onCardSelected(p as Int)
            }
        }
        return Unit
    }
}
