/*
 * Redraws the reminder screen from each ReminderState: a day view in the grid is marked selected
 * exactly when its dayOfWeek is in selectedDays, and the time view's switch follows isEnabled.
 */
package app.onboarding2

import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimeView

import androidx.lifecycle.Observer
import app.enummaps.ReminderState

class ReminderObserver(
    private val fragment: ReminderFragment
) : Observer<ReminderState> {

    /**
     * Reads fragment.binding, so it must only run while the fragment's view exists.
     */
    override fun onChanged(state: ReminderState) {
        val selectedDays = state.selectedDays
        
        (fragment.binding.secondView as OnboardingReminderDayGridView).dayViews.forEach { dayView ->
            dayView.daySelected = selectedDays.contains(dayView.dayOfWeek)
        }
        
        val isEnabled = state.isEnabled
        (fragment.binding.titleView as OnboardingReminderTimeView).setSwitchChecked(isEnabled)
    }
}
