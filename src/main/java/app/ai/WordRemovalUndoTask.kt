package app.ai

import kotlinx.coroutines.flow.update
import notebook.CollectionDetailMessage
import belmeria.CollectionDetailViewModel
import notebook.UndoRemoveRequest
import notebookdata.AppLanguage
import uitext.ResourceMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Index 22 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: undid a word removal (UndoRemoveRequest) on another version's CollectionDetailViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class WordRemovalUndoTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            22 -> {

                val req = payload as UndoRemoveRequest
                val target = receiver as CollectionDetailViewModel

                val store = target.eventLogger
                val gateway = target.notebookApi

                val result7 = gateway.restoreWords(
                    target.collectionId,
                    AppLanguage.code(),
                    listOf(
                        req.removedWord.wordId
                    )
                )

                result7.onSuccess { undo ->
                    store.logEvent(
                        "vnb_collection_word_undo",
                        mapOf("result" to "success")
                    )
                    target.detailState.update { state ->
                        if (state.words.any { it.wordId == req.removedWord.wordId }) {
                            state
                        } else {
                            target.applyCounts(
                                state.copy(
                                    words = state.words + listOf(req.removedWord),
                                    wordCount = undo.restoredCount ?: (state.wordCount + 1)
                                ),
                                true
                            )
                        }
                    }
                }

                if (result7.exceptionOrNull() != null) {
                    // The pending undo count drops by one but never below zero, so 0 stays 0.
                    target.pendingUndoCount =
                        java.lang.Math.max(
                            0,
                            target.pendingUndoCount - 1
                        )
                    store.logEvent(
                        "vnb_collection_word_undo",
                        mapOf(
                            Pair(
                                "result",
                                "network"
                            )
                        )
                    )
                    target.sendEffect(
                        CollectionDetailMessage(
                            ResourceMessage(
                                2131955340
                            )
                        )
                    )
                }

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
