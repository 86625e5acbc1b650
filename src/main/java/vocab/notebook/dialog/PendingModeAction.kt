package vocab.notebook.dialog

import localization.ModePickerArg
import belmeria.ModePickerState
import belmeria.ReadyState
import syrevel.VocabLookup

/**
 * Kind 0 replays a mode-picker request saved before login. Any other kind re-runs the view model's
 * pending request.
 */
internal class PendingModeAction(
    private val kind: Int,
    private val controller: ModePickerController,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = controller.viewModel
                val savedState = viewModel.savedState
                // The pending request is consumed once read.
                val arg = savedState.remove<ModePickerArg>("vocab_notebook_mode_picker_pending_arg")
                    ?: return
                // This runs only when an argument was present, so both keys are cleared together,
                // even if the checks below then return.
                val mode = savedState
                    .remove<String>("vocab_notebook_mode_picker_pending_mode")
                    ?.let { VocabLookup.findModeByNameOrAlias(it) }
                if (!viewModel.premiumChecker.isPremium()) return
                val state = viewModel.uiState.value
                // Opens only for a premium user whose UI is idle (ModePickerState.Hidden) or a ReadyState
                // still starting.
                if (state != ModePickerState.Hidden && (state !is ReadyState || !state.isStarting)) return
                viewModel.openModePicker(arg, mode, alreadyPremium = false)
            }

            else -> controller.viewModel.restorePendingRequest()
        }
    }
}
