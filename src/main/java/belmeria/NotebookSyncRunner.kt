/*
 * Keeps LessonReviewStore state current, with one task per mode. Mode 0 mirrors every list
 * emission from the repository into the store. Any other mode waits and then clears pendingUndo.
 */
package belmeria

import syrevel.LessonReviewStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class NotebookSyncRunner(private val store: LessonReviewStore, private val mode: Int) {
    suspend fun run() {
        when(mode) {
            0 -> {
                // collect suspends until the flow ends or the coroutine is cancelled, so run does
                // not return while lists are observed.
                store.listRepository.observeLists().collect {
                    store.state.update { current ->
                        current.copy(
                            list = it.list,
                            currentListId = it.currentListId,
                            currentListName = it.currentListName,
                            pendingListId = it.pendingListId,
                            listLoading = it.listLoading
                        )
                    }
                }
            }
            else-> {
                // Drops the pending undo once five seconds have passed
                delay(5000)
                // If the coroutine is cancelled during delay, this line is never reached and
                // pendingUndo stays set.
                store.state.update { it.copy(pendingUndo = null) }
            }
        }
    }
}
