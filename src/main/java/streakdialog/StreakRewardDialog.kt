package streakdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belmevex.heyjapan.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The streak-reward dialog that the home's streak button opens; its arguments are the button's ARG_* values: the
 * streak count out of 5 as its title, the note under it, and Start, disabled when ARG_DISABLE_START_BUTTON is set.
 */
class StreakRewardDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.streak_reward_label, args.getInt("ARG_STREAK_COUNT"), 5))
            .setMessage(args.getString("ARG_NOTE_TEXT"))
            .setPositiveButton(R.string.start, null)
            .create()
        if (args.getBoolean("ARG_DISABLE_START_BUTTON")) {
            dialog.setOnShowListener { (it as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false }
        }
        return dialog
    }
}
