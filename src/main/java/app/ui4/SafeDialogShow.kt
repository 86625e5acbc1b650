package app.ui4

import androidx.fragment.app.f0
import callback.ActionCallback
import app.lesson2.StudyReminderDialog

/**
 * Moved from [AppHelpers] (app.ui4): a state-safe dialog show (showDialogSafely); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class SafeDialogShow {
    companion object {

        @JvmStatic
        fun showDialogSafely(manager: f0, h: ActionCallback): Boolean {
            if (manager.N()) return false
            val dialog = StudyReminderDialog()
            dialog.dismissAction = h
            dialog.show(manager, dialog.getTag())
            // True only when the dialog was actually shown.
            return true
        }
    }
}
