package app.coroutines

import app.model2.LessonDetailQuestion
import app.model2.QuestionOption

/**
 * findOption(id) of app.coroutines.LessonRecordViewModel, moved here: nothing calls it, and app.model2.QuestionOption / LessonDetailQuestion.options are in no file.
 * The lines are as they stood there.
 */
class LessonOptionFinder(val currentQuestion: () -> LessonDetailQuestion?) {
    fun findOption(id: String?): QuestionOption? {
        val question = currentQuestion() ?: return null
        val options = question.options ?: return null
        // An unknown or null id falls back to the first option. The result is null only when the
        // options are null or empty.
        return options.firstOrNull { it.id == id } ?: options.firstOrNull()
    }
}
