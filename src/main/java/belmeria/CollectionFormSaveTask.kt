package belmeria

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import model.CollectionDto
import model.ConnectionError
import model.DuplicateNameError
import model.EmptyNameError
import app.coroutine.state.TimeoutError
import ui.CollectionMode
import ui.CollectionSavedResult
import ui.OfflineCollectionRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 3 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class CollectionFormSaveTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val form = argument as CollectionFormState
                val name = form.name
                val viewModel = receiver as CollectionEditorViewModel
                // Ordinal 0 creates and 1 renames; any other mode throws.
                val result: Result<CollectionDto> = when (viewModel.mode.ordinal) {
                    0 -> CollectionEditorViewModel.createCollection(viewModel, name, form.group)
                    // A null collectionId is passed on as an empty id.
                    1 -> viewModel.collectionApi.renameCollection(viewModel.collectionId ?: "", name)
                    else -> throw NoWhenBranchMatchedException()
                }
                result.onSuccess { collection ->
                    viewModel.logStatus("success")
                    viewModel.formState.update { it.copy(isSaving = false) }
                    // trySend does not suspend. If the channel is full or closed, the saved event
                    // is dropped.
                    viewModel.events.trySend(
                        CollectionSavedEvent(
                            CollectionSavedResult(
                                viewModel.mode,
                                collection.id,
                                collection.name,
                                collection.itemCount,
                                collection.learnedCount,
                                collection.group?.groupId,
                                collection.createdAt,
                                collection.updatedAt,
                                collection.note
                            )
                        )
                    )
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val events = viewModel.events
                    val mode = viewModel.mode
                    val formState = viewModel.formState
                    // Errors are compared by identity, in this order: duplicate name, empty name,
                    // network or timeout, then any other error in rename mode. Everything else
                    // counts as a create failure.
                    val failure: Pair<CollectionError, String> = when {
                        error == DuplicateNameError -> Pair(CollectionError.DUPLICATED, "duplicated")
                        error == EmptyNameError -> Pair(CollectionError.EMPTY, "empty")
                        error == ConnectionError || error == TimeoutError -> {
                            viewModel.logStatus("network")
                            formState.update { it.copy(isSaving = false) }
                            events.trySend(
                                SaveOfflineEvent(
                                    OfflineCollectionRequest(
                                        mode,
                                        viewModel.collectionId,
                                        viewModel.collectionName,
                                        error == TimeoutError
                                    )
                                )
                            )
                            // The return leaves invoke, skipping the shared state update below;
                            // isSaving has already been cleared here.
                            return Unit
                        }
                        mode == CollectionMode.RENAME -> {
                            viewModel.logStatus("network")
                            formState.update { it.copy(isSaving = false) }
                            events.trySend(RenameFailedEvent)
                            return Unit
                        }
                        else -> Pair(CollectionError.CREATE_FAILED, "network")
                    }
                    viewModel.logStatus(failure.second)
                    formState.update { it.copy(error = failure.first, isSaving = false) }
                }
                Unit
            }
    }
}
