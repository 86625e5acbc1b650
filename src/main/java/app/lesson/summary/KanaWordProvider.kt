package app.lesson.summary

import app.io.pipeline.LessonCacheManager
import syrevel.StudyMode
import app.progress2.TestWritingWord

class KanaWordProvider(private val repository: LessonCacheManager) {

    /**
     * Keeps single-character entries inside the mode's script range. DEFAULT returns an empty list
     * without calling performSync.
     */
    suspend fun loadKanaWords(type: StudyMode): List<TestWritingWord> {
        val charRange = when (type) {
            StudyMode.MODE_HIRAGANA -> hiraganaRange
            StudyMode.MODE_KATAKANA -> katakanaRange
            else -> return emptyList()
        }
        return repository.performSync(type)
            .filter { it.length == 1 && it[0] in charRange }
            .map { TestWritingWord(kana = it, text = null, meaning = null, system = null) }
    }

    private companion object {
        val hiraganaRange = 'ぁ'..'ゟ'
        /**
         * 'ヺ' is the last letter before the middle dot and the prolonged sound mark, so 'ー' is
         * excluded.
         */
        val katakanaRange = 'ァ'..'ヺ'
    }
}
