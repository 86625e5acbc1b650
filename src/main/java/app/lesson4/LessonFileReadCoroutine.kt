package app.lesson4

import app.lesson.model2.LessonDetailUnitModel
import app.schedule.CacheQueryFunction
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.google.gson.Gson
import androidx.room.util.performSuspending
import melvero.FileManager
import java.io.File

/**
 * Runs one of three lesson storage tasks selected by [kind]: a database write for
 * [lessonId], loading the lesson's unit list from its JSON file, or reading the
 * units file as raw text.
 */
class LessonFileReadCoroutine(
    private val repository: LessonHistoryRepository,
    private val lessonId: String,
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
                    CacheQueryFunction(lessonId, 19)
                )
                Unit
            }
            1 -> {
                val files = repository.bundleReader

                // Prefer the units file and fall back to the lesson JSON file.
                val newFile = files.getUnitsFile(lessonId)
                val legacyFile = files.getLessonJsonFile(lessonId)
                // If neither file exists, the result is null.
                val target: File? = when {
                    newFile.exists() -> newFile
                    legacyFile.exists() -> legacyFile
                    else -> null
                }
                if (target != null) {
                    // The returned string is parsed as JSON; empty content gives null instead of
                    // an empty list.
                    val content = FileManager.readTextAsync(target)
                    if (content.isNotEmpty()) {
                        val type = LessonItemListTypeToken().type
                        val parsed: ArrayList<LessonDetailUnitModel> = try {
                            val gson = Gson()
                            gson.fromJson<ArrayList<LessonDetailUnitModel>>(
                                content,
                                type
                            )
                        } catch (e: Exception) {
                            // Malformed JSON makes run() itself return null, not an empty list.
                            return null
                        }
                        // Each parsed unit is converted with toModel before it is returned.
                        parsed.map { it.toModel() }
                    } else null
                } else null
            }
            else -> {
                // Any other kind returns the units file's raw text, with no fallback to the lesson
                // JSON file.
                FileManager.readTextAsync(repository.bundleReader.getUnitsFile(lessonId))
            }
        }
    }
}
