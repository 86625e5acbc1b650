/*
 * Handles the two answers on the onboarding alphabet page as a no-argument callback chosen by
 * type: 0 for the yes answer and any other value for the no answer, going by the event labels.
 * Each branch logs its analytics event, records lesson choices through the preferences object, and
 * then moves the shared onboarding view model to the reminder step. The view models, context and
 * tracker are all read from the host fragment when the click happens, so the action relies on that
 * fragment still being attached.
 */
package app.onboarding2

import app.course.model.SubLevelType
import keys.LessonKeys.alternateKey as resolveLinkedLessonId
import com.belmevex.heyjapan.utils.instance.AppPreferences
import onboarding.OnboardingStep

class AlphabetChoiceAction(
    private val fragment: OnboardingAlphabetFragment,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val host = fragment
                host.analytics.events.trackPurchaseRestore() // obd_alphabet_yes_click
                // When config_hide_alphabet_lesson is unset or false, a yes prepares the alphabet
                // lesson locally; when it is true, yes takes exactly the same lesson-recording
                // path as no.
                if (!AppPreferences.getInstance().preferences.getBoolean("config_hide_alphabet_lesson", false)) {
                    host.lessonViewModel.FillLessonLocalIfNeed("5d36b694fd0d6e5ac8812b77439cf52d", SubLevelType.ALPHABET)
                } else {
                    val lessonManager = AppPreferences.getInstanceOrCreate(host.context)
                    lessonManager.updateDalbeNexLater(1010, "0edeebc98104e389640b6ecba87204b1")
                    val lessonKatakanaCourseID = resolveLinkedLessonId("0edeebc98104e389640b6ecba87204b1", true)
                    // The second write uses the same first argument 1010 and the linked id, or the
                    // base id with a _katakana suffix when no linked id is returned.
                    lessonManager.updateDalbeNexLater(1010, lessonKatakanaCourseID ?: "0edeebc98104e389640b6ecba87204b1_katakana")
                }
                host.viewModel.selectStep(OnboardingStep.REMINDER)
            }
            else -> {
                val host = fragment
                host.analytics.events.trackLevelUp() // obd_alphabet_no_click
                val lessonManager = AppPreferences.getInstanceOrCreate(host.context)
                lessonManager.updateDalbeNexLater(1010, "0edeebc98104e389640b6ecba87204b1")
                val lessonKatakanaCourseID = resolveLinkedLessonId("0edeebc98104e389640b6ecba87204b1", true)
                lessonManager.updateDalbeNexLater(1010, lessonKatakanaCourseID ?: "0edeebc98104e389640b6ecba87204b1_katakana")
                host.viewModel.selectStep(OnboardingStep.REMINDER)
            }
        }
    }
}
