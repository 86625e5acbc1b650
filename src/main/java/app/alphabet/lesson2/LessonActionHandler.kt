package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * kind picks the action. 0 logs the unlock click and opens the reward popup, 1 is the primary
 * action (report), 2 and 3 are the secondary action (continue), and any other value logs a quit and closes the lesson.
 */
class LessonActionHandler(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // kind 0 moved to app.alphabet.lesson2.AlphabetRewardPopupAction (nothing creates it).
            // 1 is the answer sheet's report button, 2 and 3 its continue button (the next page,
            // or completing the lesson on the last one).
            1 -> activity.logReportClick()
            2 -> activity.onNextClicked()
            3 -> activity.onNextClicked()
            // the else branch moved to app.alphabet.lesson2.AlphabetLessonQuitAction (nothing creates it).
        }
    }
}
