package app.reminder

import belmeria.WordPickerViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 9 (nothing in the tree creates it): the word picker's pick (belmeria.WordPickerViewModel: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class WordPickerPickCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            9 -> {
                (boundReceiver as WordPickerViewModel).onWordPicked(p1 as String)
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
