/*
 * Handles the two buttons of ReminderTimePickerDialog, reading the chosen hour and minute from the
 * dialog's time picker view when confirming.
 */
package app.dispatch11

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimePickerCompositeView

// Mode 0 closes the dialog; any other mode reports the picked time first.
public class DialogAction(private val owner: ReminderTimePickerDialog, private val field: Int) : ActionCallback {
    public override fun execute() {
        when (this.field) {
            0 -> {
                owner.dismiss()
                return
            }
        }
        // Reads through the dialog's binding with !!, so this must run only between onCreateView
        // and onDestroyView.
        val hour = (this.owner.binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView).getHour()
        val minute = (this.owner.binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView).getMinute()
        val onTimeSelected = this.owner.onTimeSelected
        if (onTimeSelected != null) {
            onTimeSelected.invoke(hour, minute)
        }
        // Dismisses even when no onTimeSelected listener is set.
        this.owner.dismiss()
    }
}
