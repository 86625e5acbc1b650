/*
 * Merges synced lesson history items into the local database one at a time. An item is skipped
 * when its stored row has a strictly newer update time.
 */
package app.lesson4

import app.lesson.model2.LessonHistoryEntity
import app.lesson.model2.LessonHistorySyncModel
import app.schedule.CacheQueryFunction
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import androidx.room.util.performSuspending

class LessonStatusSyncCoroutine(
    private val items: List<LessonHistorySyncModel>,
    private val repository: LessonHistoryRepository
) {
    suspend fun run() {
        for (item in items) {
            // Items with a blank client record id are skipped without a lookup.
            if (item.clientRecordId.isBlank()) continue
            // Looks up the stored row by client record id; when both update times are equal, the
            // incoming item still overwrites the row.
            val existingRow = performSuspending(
                repository.lessonDao.primary as AppDatabase_Impl,
                true,
                false,
                CacheQueryFunction(item.clientRecordId, 20)
            ) as LessonHistoryEntity?
            if (existingRow != null && existingRow.updateTime > item.updateTime) continue
            // Reuses the stored row's historyId when one exists, and otherwise passes 0.
            repository.lessonDao.insertItemHistory(item.toEntity(existingRow?.historyId ?: 0))
        }
    }
}
