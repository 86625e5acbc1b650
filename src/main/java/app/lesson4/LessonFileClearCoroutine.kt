package app.lesson4

import app.auth4.DispatchFunction
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import androidx.room.util.performSuspending

/**
 * Runs one of two tasks selected by [kind]: a database write, or collecting the
 * non-null words of the repository's stroke kana entries.
 */
class LessonFileClearCoroutine(
    private val repository: LessonHistoryRepository,
    private val kind: Int
) {
    suspend fun run(): Any? {
        return when (kind) {
            // Kind 0 discards the database result and always returns Unit.
            0 -> {
                performSuspending(
                    repository.lessonDao.primary as AppDatabase_Impl,
                    false,
                    true,
                    DispatchFunction(21)
                )
                Unit
            }
            else -> {
                val fonts = repository.loadStrokeKana()
                val result = ArrayList<String>()
                for (font in fonts) {
                    val w = font.word
                    // Entries with a null word are dropped, so the result can be shorter than
                    // fonts.
                    if (w != null) {
                        result.add(w)
                    }
                }
                result
            }
        }
    }
}
