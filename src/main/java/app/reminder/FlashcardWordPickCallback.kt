package app.reminder

import belmeria.FlashcardViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] ids 15, 16 (nothing in the tree creates them): the flashcard screen's word pick, two references to the same onWordSelected (belmeria.FlashcardViewModel: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class FlashcardWordPickCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            15 -> {
                (boundReceiver as FlashcardViewModel).onWordSelected(p1 as String)
                Unit
            }
            16 -> {
                (boundReceiver as FlashcardViewModel).onWordSelected(p1 as String)
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
