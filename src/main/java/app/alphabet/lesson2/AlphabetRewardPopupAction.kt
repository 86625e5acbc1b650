package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * Moved from app.alphabet.lesson2.LessonActionHandler kind 0: logs the unlock-dialog click and opens the alphabet reward popup through the R8-named e_2.B (in no file). The tree creates LessonActionHandler with kinds 1, 2 and 3 (AlphabetLessonNavigator) and
 * kind 0 only in app/alphabet/lesson2/LessonStateObserver.kt, which nothing constructs (proposed for leave-out).
 */
class AlphabetRewardPopupAction(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Unit {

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
        }
    }
}
