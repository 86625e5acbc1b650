package belmeria

import kotlinx.coroutines.flow.update
import model.NotebookCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 11 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class NotebookNoteSaveTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val viewModel = receiver as NotebookPlayerViewModel
                val uiState = viewModel.uiState
                val outcome = viewModel.noteSaver.save(argument as NoteDraft)
                when {
                    outcome is NoteSaved -> {
                        val entry = outcome.entry
                        val entryId = entry.id
                        viewModel.applyItems(outcome.payload.items as List<*>)
                        val category = uiState.value.category
                        // The entry is inserted only when it is visible under the current filter;
                        // ALL shows every category. The message at the end is sent either way.
                        if (category == NotebookCategory.ALL || entry.category == category) {
                            val position = outcome.position
                            // Insert the saved entry once, clamped to the current list bounds.
                            uiState.update { current ->
                                if (current.entries.any { it.id == entryId }) {
                                    current
                                } else {
                                    val entries = current.entries.toMutableList()
                                    entries.add(position.coerceIn(0, entries.size), entry)
                                    viewModel.normalizeState(
                                        current.copy(entries = entries, entryCount = current.entryCount + 1)
                                    )
                                }
                            }
                            // The scroll event is sent even when the entry was already in the
                            // list.
                            viewModel.sendEvent(ScrollToEntryEvent(entryId))
                        }
                        viewModel.sendEvent(ShowMessageEvent(outcome.message))
                    }
                    outcome == SaveRejected -> viewModel.sendEvent(SaveRejectedEvent())
                    outcome == ReloadRequired -> NotebookPlayerViewModel.reload(viewModel)
                    outcome is SaveFailed -> viewModel.sendEvent(ShowMessageEvent(outcome.message))
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
    }
}
