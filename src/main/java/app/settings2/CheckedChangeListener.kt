/*
 * Closes a RadioChoiceDialog as soon as one of its options becomes checked, storing that option's
 * index in the dialog's selected field so the dialog's dismiss handler can report it.
 */
package app.settings2

import android.widget.CompoundButton
import app.dialog4.BaseDialog

/**
 * dialog must be a RadioChoiceDialog, or the cast fails on the first change.
 */
class CheckedChangeListener(
    val dialog: BaseDialog,
    val value: Int,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val choiceDialog = dialog as RadioChoiceDialog
                // Uncheck events, such as the one a RadioGroup sends for the previously checked
                // option, are ignored.
                if (isChecked) {
                    choiceDialog.selected = value
                    choiceDialog.dismiss()
                }
                return
            }
            else -> {
                val choiceDialog = dialog as RadioChoiceDialog
                if (isChecked) {
                    choiceDialog.selected = value
                    choiceDialog.dismiss()
                }
                return
            }
        }
    }
}
