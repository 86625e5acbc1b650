/*
 * Chooses the answer script style: for Japanese it reads the stored preference and matches it by
 * enum name, and otherwise it returns ORIGINAL.
 */
package app.usecase

import app.io.pipeline.LessonCacheManager
import app.model2.AnswerStyle
import app.io.pipeline.LessonCacheContract

class GetAlphabetScriptMode(
    val repository: LessonCacheContract
) {
    fun getScriptMode(isJapanese: Boolean): AnswerStyle {
        return if (isJapanese) {
            val prefs = (repository as LessonCacheManager).getHistoryRepository().preferences
            val raw = prefs.getValue("home_learning_alphabet_script_mode") as? String
            // If the stored value is missing, is not a string or names no entry, HIRAGANA is used.
            AnswerStyle.entries.firstOrNull { it.name == raw } ?: AnswerStyle.HIRAGANA
        } else {
            AnswerStyle.ORIGINAL
        }
    }
}
