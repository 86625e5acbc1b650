package app.usecase

import app.io.pipeline.LessonCacheManager
import app.io.pipeline.LessonCacheContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WritingSettingsUseCase(
    private val repository: LessonCacheContract
) {
    fun isTypeDisplayEnabled(): Boolean {
        val prefs = (repository as LessonCacheManager).getHistoryRepository().preferences
        // Stored as an Int; any nonzero value enables it, and a missing or non-Int value counts as
        // 0.
        return (prefs.getValue("typeDisplayWriting") as? Int ?: 0) != 0
    }

    // The character's stroke SVG from the lesson bundle (WordLookupViewModel passes the lesson id
    // as the second argument); null when the bundle has none.
    suspend fun addWritingEntry(kanji: String, hanTuViet: String): String? = withContext(Dispatchers.IO) {
        (repository as LessonCacheManager).getHistoryRepository().bundleReader.readKanjiSvg(hanTuViet, kanji)
    }
}
