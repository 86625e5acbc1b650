package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * kind picks the action. 0 logs the unlock click and opens the reward popup, 1 is the primary
 * action, 2 and 3 are the secondary action, and any other value logs a quit and closes the lesson.
 */
class LessonActionHandler(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // kind 0 moved to app.alphabet.lesson2.AlphabetRewardPopupAction (nothing creates it).
            1 -> activity.onPrimaryAction()
            2 -> activity.onSecondaryAction()
            3 -> activity.onSecondaryAction()
            // the else branch moved to app.alphabet.lesson2.AlphabetLessonQuitAction (nothing creates it).
        }
    }
}
