package vocab.notebook.ui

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
            // kind 0 moved to vocab.notebook.ui.FlashcardStartedCallback (nothing creates it).
            // kind 2 moved to vocab.notebook.ui.FlashcardGridTapHandler (nothing creates it).
            // the last (else) kind moved to vocab.notebook.ui.FlashcardCardSelectCallback (nothing creates it).
        }
        return Unit
    }
}
