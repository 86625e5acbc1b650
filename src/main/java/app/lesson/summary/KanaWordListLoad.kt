package app.lesson.summary

import syrevel.StudyMode
import app.progress2.TestWritingWord

// First-commit member of KanaWordProvider, moved here unchanged (only the receiver added to its header): nothing in the
// tree calls it (the test-writing BelmeRiaViewModel holds a KanaWordProvider but never loads through it). It reads the
// kana of a study mode through LessonCacheManager.performSync, which is in no file.

    /**
     * Keeps single-character entries inside the mode's script range. DEFAULT returns an empty list
     * without calling performSync.
     */
    suspend fun KanaWordProvider.loadKanaWords(type: StudyMode): List<TestWritingWord> {
        val charRange = when (type) {
            StudyMode.MODE_HIRAGANA -> hiraganaRange
            StudyMode.MODE_KATAKANA -> katakanaRange
            else -> return emptyList()
        }
        return repository.performSync(type)
            .filter { it.length == 1 && it[0] in charRange }
            .map { TestWritingWord(kana = it, text = null, meaning = null, system = null) }
    }
