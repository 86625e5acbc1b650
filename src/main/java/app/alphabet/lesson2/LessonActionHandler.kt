package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * kind picks the action. 0 logs the unlock click and opens the reward popup, 1 is the primary
 * action, 2 and 3 are the secondary action, and any other value logs a quit and closes the lesson.
 */
class LessonActionHandler(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.alphabetHomeAnalyticsTracker.logEvent(
                    "alphabet_home_unlock_dialog_click",
                    mapOf("position" to "result")
                )
                val supportFragmentManager = activity.supportFragmentManager
                com.bumptech.glide.e_2.B(
                    supportFragmentManager, null, null, "alphabet_reward_popup", null, null,
                    false, null, null, null, null, null, 8174
                )
            }
            1 -> activity.onPrimaryAction()
            2 -> activity.onSecondaryAction()
            3 -> activity.onSecondaryAction()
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
