/*
 * Turns a day tap from the day grid into a new reminder state on the fragment's ReminderViewModel,
 * keeping DAILY exclusive of the single days and always enabling the reminder.
 */
package app.onboarding2

import app.enummaps.ReminderState
import app.reminder.Day

class ReminderChangeListener(
    private val fragment: ReminderFragment
) : (Pair<Day, Boolean>) -> Unit {

    override fun invoke(change: Pair<Day, Boolean>) {
        val day = change.first
        val reminderViewModel = fragment.reminderViewModel
        // Having no state yet counts as enabled with DAILY selected.
        val currentState = reminderViewModel.reminderStateLive.value
            ?: ReminderState(isEnabled = true, selectedDays = setOf(Day.DAILY))
        val selectedDays = currentState.selectedDays
        // Every single day; having all of them selected collapses back to DAILY
        val allWeekdays = Day.entries.toSet() - Day.DAILY

        when (day) {
            Day.DAILY -> reminderViewModel.updateState(selectedDays = setOf(Day.DAILY), isEnabled = true)
            else -> {
                var newDays = if (selectedDays.contains(day)) selectedDays - day else selectedDays + day
                // Tapping a day while DAILY is selected first gives {DAILY, day}; dropping DAILY
                // then leaves just {day}.
                if (newDays.contains(Day.DAILY)) {
                    newDays = newDays - Day.DAILY
                }
                // Deselecting the last day falls back to DAILY instead of
                // an empty set.
                if (newDays.isEmpty()) {
                    newDays = setOf(Day.DAILY)
                }
                // Selecting the last missing single day collapses the set back to DAILY.
                reminderViewModel.updateState(
                    selectedDays = if (newDays.containsAll(allWeekdays)) setOf(Day.DAILY) else newDays,
                    isEnabled = true
                )
            }
        }
    }
}
