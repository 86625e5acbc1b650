package app.onboarding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import onboarding.ReferralSource

/**
 * State of the referral-source survey page ([OnboardingListFragment]): the answers, the chosen one and the submit.
 */
class ReferralSourceViewModel : ViewModel() {

    /** The answers shown, seeded by the fragment from ReferralSources. */
    val reminderItemsLive = MutableLiveData<List<ReferralSource>?>()

    /** Id of the chosen answer; null while nothing is chosen. */
    val selection = MutableLiveData<String?>()
    val selectedIdLive: LiveData<String?> get() = selection

    /** Text typed into the free-text field of the "other" answer. */
    val input = MutableLiveData<String>()

    /** Fires with the chosen answer once the page is submitted. */
    val submittedLive = MutableLiveData<ReferralSource>()

    private fun selected(): ReferralSource? = reminderItemsLive.value?.firstOrNull { it.id == selection.value }

    fun selectReminder(item: ReferralSource) {
        selection.value = item.id
    }

    /** The free-text field shows only for the "other" answer. */
    fun isCustomInputVisible(): Boolean = selected()?.isOther == true

    fun canContinue(): Boolean = selected() != null

    /** Records that the survey was answered and publishes the answer. */
    fun goNext() {
        val source = selected() ?: return
        PreferenceHelper.getInstance().preferences.edit().putBoolean("onboarding_source_survey_shown", true).apply()
        submittedLive.value = source
    }
}
