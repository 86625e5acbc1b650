package vocab.notebook.ui

import callbacks.ValueCallback2

/** Moved from [FlashcardInputHandler] the last (else) kind (nothing creates it): passes the index on to onCardSelected. */
class FlashcardCardSelectCallback(
    private val owner: BelmeRiaFlashcardFragment,
) : ValueCallback2 {

    override fun invoke(p: Any?): Any {
            owner.vm.onCardSelected(p as Int)
        return Unit
    }
}
