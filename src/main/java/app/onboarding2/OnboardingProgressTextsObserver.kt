package app.onboarding2

import com.belmevex.heyjapan.R
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView

/**
 * Kind 0 of the R8-merged app.onboarding2.OnboardingUiObserver, moved here because nothing in the
 * tree creates that kind: sets the progress step's texts on an AchievementResponse fragment (in no
 * file). The lines are as they stood there.
 */
class OnboardingProgressTextsObserver(val target: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        bindProgressTexts((target as AchievementResponse), value as String?)
    }

    private fun bindProgressTexts(
        fragment: AchievementResponse,
        locale: String?
    ) {
        (fragment.binding!!.headerView as HighlightTextView).text = fragment.requireContext().getString(R.string.onboarding_progress)

        (fragment.binding!!.contentView as TextView).text = fragment.requireContext().getString(R.string.onboarding_daily_goal_title)

        (fragment.binding!!.primaryButton as TextButton).text = fragment.requireContext().getString(R.string.button_text)

    }
}
