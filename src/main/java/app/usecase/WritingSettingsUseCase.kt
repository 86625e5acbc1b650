package app.usecase

import app.io.pipeline.LessonCacheManager
import app.io.pipeline.LessonCacheContract

class WritingSettingsUseCase(
    private val repository: LessonCacheContract
) {
    fun isTypeDisplayEnabled(): Boolean {
        val prefs = (repository as LessonCacheManager).getHistoryRepository().preferences
        // Stored as an Int; any nonzero value enables it, and a missing or non-Int value counts as
        // 0.
        return (prefs.getValue("typeDisplayWriting") as? Int ?: 0) != 0
    }

    suspend fun addWritingEntry(kanji: String, hanTuViet: String) =
        (repository as LessonCacheManager).getHistoryRepository().runBlockingEntry(kanji, hanTuViet)
}
