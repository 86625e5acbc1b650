package app.reminder

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.blackfriday.PlanTier
import syrevel.WordFlag

/**
 * options must be the list the dialog labels came from, so which indexes the chosen value.
 */
class DevDialogClickListener(
    val fragment: BelmeRiaTestDataBottomSheet,
    val options: List<Any?>,
    val idx: Int,
) : DialogInterface.OnClickListener {

    /**
     * idx picks the field: 0 sets tier, 1 sets the notebook-tab override, anything else sets flag.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (idx) {
            0 -> {
                // Only stores the tier. set_account is sent later, from action 1.
                fragment.testDataViewModel
                    .uiState.update { state -> state.copy(selectedTier = options[which] as PlanTier?) }
                dialog.dismiss()
            }

            // (Another version's web toggle body moved to app.reminder.DebugWebToggleClickListener:
            // isWebRunning, webEmail and WebViewPreviewRequest are in no file.) The one
            // creator of idx 1, CallbackDispatcher kind 8, builds the notebook-tab override dialog over
            // DebugFormatter.tabOptions (null = default, true = show, false = hide): the pick is
            // stored under the key FeatureStore.tabOverride reads ("on"/"off"; default removes it)
            // and the debug snapshot is republished.
            1 -> {
                val viewModel = fragment.belmeRiaDebugViewModel
                val prefs = viewModel.howtoTracker.repository.preferencesDataSource.prefs
                when (options[which] as Boolean?) {
                    null -> prefs.removeValue("test_mode_vocab_notebook_tab_override")
                    true -> prefs.putValue("on", "test_mode_vocab_notebook_tab_override")
                    false -> prefs.putValue("off", "test_mode_vocab_notebook_tab_override")
                }
                viewModel.publishSettingsSnapshot()
                dialog.dismiss()
            }

            else -> {
                fragment.testDataViewModel
                    .uiState.update { state -> state.copy(selectedFlag = options[which] as WordFlag) }
                dialog.dismiss()
            }
        }
    }
}
