package app.reminder

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Another version's body of idx 1 of DevDialogClickListener, moved here because the tree's one
 * creator of idx 1 (CallbackDispatcher kind 8) builds the notebook-tab override dialog instead:
 * the debug sheet's web toggle (isWebRunning, webEmail and WebViewPreviewRequest are in no file).
 * The lines are as they stood there.
 */
class DebugWebToggleClickListener(
    val fragment: BelmeRiaTestDataBottomSheet,
    val options: List<Any?>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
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
}
