package app.ads

import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException
import belmeria.AddWordRequest
import belmeria.AddWordResultAdded
import belmeria.AddWordResultAwaitSync
import belmeria.AddWordResultDismiss
import belmeria.AddWordResultMessage
import belmeria.AddWordStoreViewModel
import belmeria.ShowMessage

/**
 * Case 28 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: adds a word from the add-word store sheet and updates its list (AddWordStoreViewModel has no videoDialogController; AddWordResult* in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class AddWordStoreAddTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun syncFlashcardDeck() {
        val vm = extraArg as AddWordStoreViewModel
        when (val result = vm.videoDialogController.addWord(stringArg as AddWordRequest)) {
            is AddWordResultAdded -> {
                // update may run this lambda more than once if the state changes concurrently, so
                // refreshState can be called again for the same add.
                vm.state.update { current ->
                    // A word that is already listed leaves the state unchanged.
                    if (current.words.any { it.id == result.word.id }) {
                        current
                    } else {
                        val words = current.words.toMutableList()
                        // The insert index is clamped to the current list. For a list of 3 words,
                        // position 7 becomes 3 (appended) and -1 becomes 0.
                        words.add(result.position.coerceIn(0, words.size), result.word)
                        vm.refreshState(current.copy(words = words, addedCount = current.addedCount + 1), true)
                    }
                }
                vm.emitEvent(ShowMessage(result.message))
            }
            AddWordResultDismiss -> vm.closeSheet()
            AddWordResultAwaitSync -> {
                // A failed wait on the barrier is swallowed, so the sheet closes unless cancelled.
                runCatching { vm.syncBarrier.await() }
                    .onFailure { if (it is CancellationException) throw it }
                vm.closeSheet()
            }
            is AddWordResultMessage -> vm.emitEvent(ShowMessage(result.message))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            28 -> syncFlashcardDeck()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
