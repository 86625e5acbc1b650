// Moved from ModePickerClickAction kind 2: nothing creates this kind.
package vocab.notebook.dialog

import belmeria.ModeKind
import belmeria.ReadyState

/** The mode picker's display-settings confirm (ModePickerClickAction kind 2). */
internal class ModePickerDisplayConfirmAction(
    private val sheet: BelmeRiaModePickerSheet,
) {
    fun execute() {
                val viewModel = sheet.viewModel
                val stateFlow = viewModel.uiState
                val readyState = stateFlow.value as? ReadyState ?: return
                // Applies only on the display page, so a stale click from another page does
                // nothing.
                if (readyState.page != ModeKind.DISPLAY) return
                val displayMode = readyState.displayModeDraft
                // Saved and tracked only when the draft differs from the saved mode. The page
                // returns to MODES either way.
                if (displayMode != readyState.displayModeSaved) {
                    viewModel.featureFlags.setDisplayMode(displayMode)
                    viewModel.analytics.safeTrackEvent(
                        "vnb_display_setting_change",
                        mapOf("display_mode" to displayMode.key),
                    )
                }
                // displayModeSaved takes the draft so the next comparison starts from the new
                // value.
                stateFlow.value = readyState.copy(
                    page = ModeKind.MODES,
                    displayModeSaved = displayMode,
                )
    }
}
