package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * Moved from app.alphabet.lesson2.LessonActionHandler the else branch: logs the lesson quit (lessonTracker and view-model question getters of another version) and finishes. The tree creates LessonActionHandler with kinds 1, 2 and 3 (AlphabetLessonNavigator) and
 * kind 0 only in app/alphabet/lesson2/LessonStateObserver.kt, which nothing constructs (proposed for leave-out).
 */
class AlphabetLessonQuitAction(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> {
                val tracker = activity.lessonTracker
                val viewModel = activity.viewModel
                // With no current page yet, the question fields are taken from page 0.
                val page = viewModel.currentPage.value ?: 0
                tracker.logEvent(
                    "alphabet_lesson_quit_click",
                    mapOf(
                        "lesson_id" to viewModel.lessonId,
                        "unit_number" to viewModel.unitIndex + 1,
                        "character_type" to viewModel.characterType.code,
                        "character_text" to viewModel.getCharacterText(page),
                        "question_id" to viewModel.getQuestionId(page),
                        "question_kind" to viewModel.getQuestionKind(page)
                    )
                )
                activity.finish()
            }
        }
    }
}
