package vocab.notebook.dialog

import localization.ModePickerArg
import belmeria.ModePickerState
import syrevel.VocabLookup

/**
 * Kind 0 replays a mode-picker request saved before login. Any other kind retries the view model's
 * failed request.
 */
internal class PendingModeAction(
    private val kind: Int,
    private val controller: ModePickerController,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = controller.viewModel
                val savedState = viewModel.savedStateHandle
                // The pending request is consumed once read.
                val arg = savedState.remove<ModePickerArg>("vocab_notebook_mode_picker_pending_arg")
                    ?: return
                // This runs only when an argument was present, so both keys are cleared together,
                // even if the checks below then return.
                val mode = savedState
                    .remove<String>("vocab_notebook_mode_picker_pending_mode")
                    ?.let { VocabLookup.findModeByNameOrAlias(it) }
                // The request was parked behind the login gate, so it replays only once signed in.
                if (!viewModel.premiumChecker.isReady()) return
                val state = viewModel.uiState.value
                // Opens only for a signed-in user whose UI is idle (ModePickerState.Hidden) or a Ready
                // state still starting.
                if (state != ModePickerState.Hidden && (state !is ModePickerState.Ready || !state.starting)) return
                viewModel.openModePicker(arg, mode, syncIfFreeAttempted = false)
            }

            else -> controller.viewModel.retryError()
        }
    }
}
