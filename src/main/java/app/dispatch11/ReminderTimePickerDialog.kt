/*
 * Shows a bottom-sheet dialog where the user picks a reminder hour and minute. onCreateView
 * inflates the layout and checks the required views into a binding. onViewCreated seeds the picker
 * from hour and minute and wires the close and confirm buttons to DialogAction, which later reads
 * the picker and calls onTimeSelected. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.dispatch11

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs2.BottomSheetShowListener
import app.ui.binding.HomeLearningDownloadBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimePickerCompositeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt supplies the Hilt_ReminderTimePickerDialog base, which extends BottomSheetDialogFragment,
 * so this fragment can take part in injection.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
public class ReminderTimePickerDialog : Hilt_ReminderTimePickerDialog() {
    public var binding: HomeLearningDownloadBinding? = null
    /**
     * These hold the initial picker value, 8:00 by default; set hour and minute before the view is
     * created, since they are pushed into the picker only in onViewCreated.
     */
    var hour: Int = 8
    var minute: Int = 0
    /**
     * Called with (hour, minute) when the confirm button is pressed; if it is left null, the
     * dialog just closes.
     */
    public var onTimeSelected: ((Int, Int) -> Unit)? = null
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val childView = inflater.inflate(R.layout.dialog_reminder_time_picker, container, false)
        // resourceId always holds the id being checked, so the exception below names the first
        // required view that is missing.
        var resourceId = R.id.close_button_01aa
        val closeButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, R.id.close_button_01aa) as ImageButton?
        if (closeButton != null) {
            resourceId = R.id.action_button
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, R.id.action_button) as TextButton?
            if (progressBar != null) {
                // These three text views are only checked for presence and are not stored in the
                // binding.
                resourceId = 2131365918
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, 2131365918) as TextView? != null) {
                    resourceId = 2131365982
                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, 2131365982) as TextView? != null) {
                        resourceId = 2131366016
                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, 2131366016) as TextView? != null) {
                            resourceId = R.id.time
                            val time = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(childView, R.id.time) as OnboardingReminderTimePickerCompositeView?
                            if (time != null) {
                                // The layout root must be a ConstraintButton; otherwise this cast
                                // throws.
                                val root = childView as ConstraintButton
                                binding = HomeLearningDownloadBinding(root, closeButton, progressBar, time, 11)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resources = childView.getResources()
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(resourceId))
    }
    public override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }
    /**
     * Builds the dialog with the theme from getTheme and attaches a show listener.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(this.requireContext(), theme)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(1))
        return bottomSheetDialog
    }
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = this.getDialog() as? BottomSheetDialog
        if (bottomSheetDialog != null) {
            bottomSheetDialog.behavior.state = 3
            // skipCollapsed makes the sheet go straight to hidden instead of stopping at the
            // collapsed state when it is dragged down.
            bottomSheetDialog.behavior.skipCollapsed = true
        }
        val compositeView = binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView
        compositeView.setHour(this.hour)
        compositeView.setMinute(this.minute)
        (binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView).onTimeChangedListener = { _, _ -> }
        (binding!!.hlHomeBottomDownloadImg as ImageButton).applyStyle(DialogAction(this, 0))
        (binding!!.hlHomeBottomDownloadProgressBar as TextButton).applyStyle(DialogAction(this, 1))
    }
    /**
     * Dropping the binding here releases the view hierarchy the fragment would otherwise keep
     * after its view is destroyed.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
