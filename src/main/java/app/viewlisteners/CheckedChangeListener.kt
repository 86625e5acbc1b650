package app.viewlisteners

import android.app.Activity
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import chips.ChipSelection
import app.chiplisteners.SelectionForwarder
import app.coroutines.CoroutineLauncher
import app.functions.BooleanCallback
import app.support3.AppHelpers
import app.vocabdebug.ToggleDebugOptionBlock
import app.vocabdebug.BelmeRiaDebugFragment
import app.reminder.BelmeRiaDebugViewModel
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.chip.Chip
import com.yandex.div.internal.widget.SwitchView

/**
 * kind selects the branch; any value above 2 treats target as an Activity.
 */
class CheckedChangeListener(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * Called when the checked state of a compound button has changed.
     * This is a callback method that is invoked when the user interacts with a checkbox, radio button, or toggle button.
     * It is a part of the [CompoundButton.OnCheckedChangeListener] interface.
     *
     * @param compoundButton The compound button view whose state has changed.
     * @param isChecked The new checked state of the button.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when(kind) {
            0 -> {
                val chip = target as Chip
                val internalListener = chip.k_3
                if (internalListener != null) {
                    val chipSelectionManager = (internalListener as SelectionForwarder).delegate as ChipSelection
                    // The group is notified only when check or uncheck returns true.
                    if (if (isChecked) {
                            chipSelectionManager.check(chip)
                        } else {
                            chipSelectionManager.uncheck(chip, chipSelectionManager.selectionRequired)
                        }) {
                        chipSelectionManager.notifyChanged()
                    }
                }
                // The chip's own listener is called after the group update, and also when k_3 is
                // null.
                val listener = chip.j
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked)
                }
            }
            1 -> {
                val preferenceFragment = target as BelmeRiaDebugFragment
                val belmeRiaDebugViewModel = preferenceFragment.belmeRiaDebugViewModel.value as BelmeRiaDebugViewModel
                // Launched in viewModelScope, so the toggle is cancelled when the view model is
                // cleared.
                CoroutineLauncher.launch(
                    belmeRiaDebugViewModel.viewModelScope,
                    null,
                    ToggleDebugOptionBlock(
                        belmeRiaDebugViewModel, isChecked,
                        null, 0
                    ), 3
                )
            }
            2 -> {
                SwitchView.b(target as BooleanCallback, compoundButton, isChecked)
            }
            else -> {
                val activity = target as Activity
                // Stored under "showCheckbookNoteBook" so the setting persists across launches.
                AppHelpers.putBoolean(
                    AppPreferences.from(activity).prefs,
                    "showCheckbookNoteBook",
                    isChecked
                )
            }
        }
    }
}
