package reminder

import androidx.fragment.app.FragmentManager
import app.callbacks3.ActionCallback
import app.lesson2.StudyReminderDialog

/** Shows the study reminder sheet; [onDismiss] runs when it closes. False when it could not be shown. */
object StudyReminderSheet {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, onDismiss: ActionCallback?): Boolean {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(StudyReminderDialog.TAG) != null) return false
        val sheet = StudyReminderDialog()
        sheet.dismissAction = onDismiss
        return try {
            sheet.show(fragmentManager, StudyReminderDialog.TAG)
            true
        } catch (e: IllegalStateException) {
            false
        }
    }
}
