/*
 * Empties the LessonCacheManager's in-memory active lessons, then launches a file clear on its
 * history repository.
 */
package app.usecase

import app.io.pipeline.LessonCacheManager
import app.io.pipeline.LessonCacheContract

class ClearLocalDataUseCase(
    val repository: LessonCacheContract
) {
    suspend fun clearLocalData() {
        val repo = repository as LessonCacheManager
        repo.activeLessons.clear()
        repo.getHistoryRepository().launchFileClear()
    }
}
