package app.reminder

import belmeria.WordSearchViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 5 (nothing in the tree creates it): the word-search screen's query (belmeria.WordSearchViewModel: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class WordSearchQueryCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            5 -> {
                (boundReceiver as WordSearchViewModel).search(p1 as String)
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
