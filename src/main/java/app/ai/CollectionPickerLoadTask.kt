package app.ai

import kotlinx.coroutines.flow.update
import notebook.CollectionPickerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Index 19 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: loaded a CollectionPickerViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class CollectionPickerLoadTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            19 -> {

                val target = receiver as CollectionPickerViewModel
                val response = target.collectionsRepository.loadCollections()

                response.onSuccess { list ->
                    target.pickerState.update { old ->
                        val targetV = old.selectedCollectionId
                        val hit = if (targetV != null) {
                            list.firstOrNull { item ->
                                item.id == targetV
                            }
                        } else {
                            null
                        }

                        // Keep the selection only while the chosen collection is still below 200 words
                        val selected = if (hit != null && hit.wordCount < 200) targetV else null

                        CollectionPickerViewModel.applySelection(
                            old.copy(
                                availableCollections = list,
                                selectedCollectionId = selected
                            )
                        )
                    }
                }

                // The callback runs whether loading succeeded or failed.
                val callback = payload as (() -> Unit)?
                callback?.invoke()
                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
