package app.reminder

import belmeria.VocabItemsViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 10: the deleted-words list's restore tap (belmeria.VocabItemsViewModel).
 * Nothing in the tree creates BelmeRiaCallbackDispatcher with 10 (its only creator, src/vocab/notebook/ui/BelmeRiaFragment4,
 * is left out for good, and nothing creates VocabItemsViewModel). The lines stand as they stood there; the bound
 * receiver and the id are constructor parameters.
 */
class DeletedWordRestoreCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            10 -> {
                val wordId = p1 as String
                val viewModel = boundReceiver as VocabItemsViewModel
                val item = viewModel.uiStateFlow.value.rows.firstOrNull { it.text == wordId }
                // isRestoring is set before the restore, so repeated taps do not restore the same
                // word twice.
                if (item != null && !item.isRestoring) {
                    viewModel.analytics.logEvent("vnb_deleted_word_restore_click", emptyMap())
                    viewModel.updateKnownStatus(wordId, true)
                    viewModel.restoreWord(wordId)
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
