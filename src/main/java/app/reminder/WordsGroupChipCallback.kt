package app.reminder

import eventparams.EventParams
import kotlinx.coroutines.flow.update
import syrevel.WordGroup
import belmeria.WordsViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 18 (nothing in the tree creates it): the words screen's group chip (belmeria.WordsViewModel, EventParams: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class WordsGroupChipCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            18 -> {
                val group = p1 as WordGroup
                val viewModel = boundReceiver as WordsViewModel
                val uiState = viewModel.uiState
                // Picking the already selected group does nothing; otherwise the choice is saved
                // before the list reloads.
                if (group != uiState.value.selectedGroup) {
                    viewModel.preferences.putString("vocab_notebook_words_selected_group", group.key)
                    viewModel.analytics.logEvent("vnb_words_chip_change", EventParams.forGroup(group))
                    uiState.update { it.copy(selectedGroup = group) }
                    viewModel.loadWords()
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
