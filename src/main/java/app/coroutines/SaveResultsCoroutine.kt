package app.coroutines

import androidx.lifecycle.viewModelScope
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import kotlinx.coroutines.launch

internal suspend fun SaveResultsCoroutine(outer: LessonRecordViewModel) {
    // Persist lesson status
    outer.statusRepository.saveLessonStatus(outer.totalQuestions, outer.position, outer.progressKeyId)

    // Fire-and-forget
    outer.viewModelScope.launch { UnitSyncCoroutine(outer) }
    // Does not wait for the launched unit sync, so the two may run in either order.
    outer.uploadProgress()

    // Sync failures are ignored
    runCatching { outer.syncManager.syncData() }

    val currentList = outer.questionsLiveData.value
    // With no list, status is still saved but no COMPLETE item is appended.
    if (currentList != null) {
        // Copy to a MutableList and append COMPLETE item
        val updatedList = ArrayList(currentList)
        val completeItem = LessonDetailQuestion(
            kind = QuestionKind.COMPLETE.rawValue
        )
        // Index is set before publishing, so observers never see the item without one.
        completeItem.questionIndex = outer.nextFreeOrder(null)
        updatedList.add(completeItem)

        // Publish first so the last index points at an item the list already holds.
        outer.questionsLiveData.value = updatedList

        // Set current index to the last (newly added) item
        val lastIndex = updatedList.lastIndex
        outer.setCurrentIndex(lastIndex)
    }
}

/**
 * Only syncs; saves no status and appends no item.
 */
internal suspend fun SyncResultsCoroutine(outer: LessonRecordViewModel) {
    // Sync failures are ignored
    runCatching { outer.syncManager.syncData() }
}
