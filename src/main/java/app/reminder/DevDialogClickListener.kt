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
     * idx picks the field: 0 sets tier, 1 runs the web toggle, anything else sets flag.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (idx) {
            0 -> {
                // Only stores the tier. set_account is sent later, from action 1.
                fragment.testDataViewModel
                    .uiState.update { state -> state.copy(selectedTier = options[which] as PlanTier?) }
                dialog.dismiss()
            }

            1 -> {
                val viewModel = fragment.belmeRiaDebugViewModel.value
                val enabled = options[which] as Boolean
                // isWebRunning is cleared after the request, and also when webEmail is null and
                // nothing is sent.
                viewModel.viewModelScope.launch {
                    viewModel.update { state -> state.copy(isWebRunning = true) }
                    viewModel.state.value.webEmail?.let { email ->
                        WebViewPreviewRequest<Unit>(
                            source = email,
                            email = enabled,
                            request = null,
                            coroutineMode = null
                        ).run(null)
                    }
                    viewModel.update { state -> state.copy(isWebRunning = false) }
                }
                // Dismisses at once. The launched work keeps running in the view model scope.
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
