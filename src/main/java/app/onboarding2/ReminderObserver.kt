package app.onboarding2

import androidx.lifecycle.Observer
import app.enummaps.ReminderState

class ReminderObserver(
    private val fragment: ReminderFragment
) : Observer<ReminderState> {

    override fun onChanged(state: ReminderState) {
        val selectedDays = state.selectedDays
        
        // Every day view is rewritten from the state, so views whose day is not in the set are
        // cleared.
        fragment.binding.dayGridView.dayViews.forEach { dayView ->
            dayView.setDaySelected(selectedDays.contains(dayView.dayOfWeek))
        }
        
        val isEnabled = state.isEnabled
        fragment.binding.reminderTimeView.setSwitchChecked(isEnabled)
    }
}
