package app.viewlisteners

import android.app.Activity
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.support3.AppHelpers
import app.vocabdebug.ToggleDebugOptionBlock
import app.reminder.BelmeRiaTestDataBottomSheet
import com.belmevex.heyjapan.utils.instance.AppPreferences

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
            // (Kind 0, Material ChipGroup's checked-state forwarding, stood here: library code R8 merged in,
            // no app caller.)
            1 -> {
                val preferenceFragment = target as BelmeRiaTestDataBottomSheet
                val belmeRiaDebugViewModel = preferenceFragment.belmeRiaDebugViewModel
                // Launched in viewModelScope, so the toggle is cancelled when the view model is
                // cleared.
                CoroutineLauncher.launch(
                    belmeRiaDebugViewModel.viewModelScope,
                    null,
                    ToggleDebugOptionBlock(
                        belmeRiaDebugViewModel, isChecked
                    ), 3
                )
            }
            // (Kind 2, DivKit SwitchView's checked-change forwarding, stood here: library code, no app caller.)
            else -> {
                val activity = target as Activity
                // Stored under "showCheckbookNoteBook" so the setting persists across launches.
                AppHelpers.putBooleanPref(
                    AppPreferences.from(activity).prefs,
                    "showCheckbookNoteBook",
                    isChecked
                )
            }
        }
    }
}
