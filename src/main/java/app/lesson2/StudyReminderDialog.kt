/*
 * Shows a study-reminder bottom sheet whose button runs NotificationPermissionAction with id 1,
 * while the registered permission launcher reports back through another
 * NotificationPermissionAction. While the view exists the sheet adds TAG to DialogGuard, and it
 * removes the tag on dismiss or when the view is destroyed. reminderShown makes each add match at
 * most one removal. saveReminderTime stores the current clock time as the reminder time, enables
 * the reminder, schedules it and closes the sheet. dismissAction runs after each dismissal.
 */
package app.lesson2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callbacks3.ActionCallback
import app.ui.binding.LinearTextButtonBinding
import app.dialog4.DialogGuard
import app.ui4.AppHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class StudyReminderDialog : Hilt_StudyReminderDialog() {
    companion object {
        const val TAG = "HomeNotificationReminderDialog"
    }

    private var binding: LinearTextButtonBinding? = null

    var dismissAction: ActionCallback? = null

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionAction(this, 0)
    )

    /**
     * True while TAG is added, so the removal runs only once even when both onDismiss and
     * onDestroyView fire.
     */
    private var reminderShown = false

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            setOnShowListener { shownDialog ->
                (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val newBinding = LinearTextButtonBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (reminderShown) {
            reminderShown = false
            DialogGuard.removeTag(TAG)
        }
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (reminderShown) {
            reminderShown = false
            DialogGuard.removeTag(TAG)
        }
        super.onDismiss(dialog)
        // Runs after the base dismissal on every close path, including the one started by
        // saveReminderTime.
        dismissAction?.execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!reminderShown) {
            reminderShown = true
            DialogGuard.addTag(TAG)
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
        }
        binding!!.labelButton.applyStyle(
            NotificationPermissionAction(
                this,
                1
            )
        )
    }


    fun saveReminderTime() {
        // Formats the current time in 24-hour form, e.g. 21:05 at five past nine in the evening,
        // so the reminder is set for the moment the user accepted.
        val currentTime =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()).ifEmpty { "20:00" }
        AppPreferences.getInstance().setOpenReminderStudy(true)
        AppPreferences.getInstance().preferences.edit()
            .putString("time_reminder_study_v2", currentTime)
            .apply()
        // requireContext is called before dismiss, while the fragment is still attached.
        AppHelpers.scheduleStudyReminder(requireContext())
        dismiss()
    }
}
