package vocab.notebook.ui

import callbacks.ValueCallback2

/** Moved from [FlashcardInputHandler] kind 0 (nothing creates it): sets the started flag and renders again. */
class FlashcardStartedCallback(
    private val owner: BelmeRiaFlashcardFragment,
) : ValueCallback2 {

    override fun invoke(p: Any?): Any {
                val isStarted = p as Boolean
                owner.isStarted = isStarted
                owner.render(owner.vm.flashcardUiState.value)
        return Unit
    }
}
