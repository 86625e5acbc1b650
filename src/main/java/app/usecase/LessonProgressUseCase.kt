/*
 * Reads and records lesson progress through the LessonCacheManager and its history repository, and
 * plays answer feedback sounds. A status lookup is passed straight to the cache. Pending status
 * entries are kept as a JSON list under the "lesson_sync_later" preference key. Each save reads
 * the list, merges in one entry and writes the whole list back. Sound playback follows the stored
 * on/off switch and volume.
 */
package app.usecase

import com.belmevex.heyjapan.R
import app.io.pipeline.LessonCacheManager
import app.lesson4.StatusLessonListTypeToken
import app.io.pipeline.LessonCacheContract
import app.model2.LessonHistory
import app.callback2.MultiTaskHolder
import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.google.gson.Gson

class LessonProgressUseCase(
    private val repository: LessonCacheContract
) {
    suspend fun sendLessonStatus(
        lessons: List<LessonHistory>? = null,
        lessonId: String? = null,
        unitId: Int? = null,
        lessonType: Int? = null,
        timestamp: Long = 0
    ): LessonHistory? {
        return (repository as LessonCacheManager).findCachedLesson(lessons, lessonId, unitId, timestamp)
    }

    fun saveLessonStatus(courseID: Int, unitId: Int, lessonKeyId: String) {
        val repository = (repository as LessonCacheManager).getHistoryRepository()
        val prefs = repository.preferences
        // Course and unit are folded into one number: course 2, unit 5 gives 105. This number
        // becomes the entry's status.
        val lessonId = (courseID - 1) * 100 + unitId

        val jsonLater = prefs.getValue("lesson_sync_later") as? String ?: ""
        val type = StatusLessonListTypeToken().type
        // Empty or unparsable stored JSON starts a fresh list, and that list then overwrites the
        // stored value.
        val list: MutableList<StatusLessonObject> = if (jsonLater.isNotEmpty()) {
            try {
                Gson().fromJson<MutableList<StatusLessonObject>>(jsonLater, type)!!
            } catch (_: Exception) {
                mutableListOf()
            }
        } else {
            mutableListOf()
        }
        val exist = list.find { it.id == lessonKeyId }
        if (exist == null) {
            list.add(StatusLessonObject(lessonKeyId, lessonId))
        } else {
            // There is one entry per lessonKeyId, and a repeat keeps the higher number: a stored
            // 105 with a new 103 stays 105.
            exist.status = maxOf(lessonId, exist.status.toInt())
        }
        prefs.putValue(Gson().toJson(list), "lesson_sync_later")
    }

    fun playSoundEffect(type: AnswerResult) {
        val repository = (repository as LessonCacheManager).getHistoryRepository()
        val context = repository.fileHelper.context ?: return
        val prefs = repository.preferences

        val soundEnabled = prefs.getValue("sound_effect") as? Boolean
        // Only an explicit false mutes sounds; a missing or non-boolean setting still plays.
        if (soundEnabled == false) return

        val volume = prefs.getValue("sound_audio_effects") as? Int ?: 100
        // The stored volume is a percentage, so 40 becomes 0.4; a missing value means full volume.
        val floatVolume = volume / 100f

        // the numbers are raw sound resource ids
        when (type) {
            AnswerResult.CORRECT -> MultiTaskHolder.playAssetSound(context, "correct.mp3", floatVolume)
            AnswerResult.WRONG -> MultiTaskHolder.playAssetSound(context, "wrong.mp3", floatVolume)
            AnswerResult.ADD_CART -> MultiTaskHolder.playRawSound(context, R.raw.add_cart, floatVolume)
            AnswerResult.INCORRECT -> MultiTaskHolder.playRawSound(context, R.raw.incorrect, floatVolume)
            AnswerResult.COMPLETED -> MultiTaskHolder.playRawSound(context, R.raw.completed, floatVolume)
        }
    }
}
