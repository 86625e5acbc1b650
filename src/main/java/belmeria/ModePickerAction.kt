package belmeria

import localization.ModePickerArg
import syrevel.BlockReason
import syrevel.NotebookSessionOptions

/** What the mode picker's load ends in (NotebookUseCase.loadModePickerData). */
sealed class ModePickerAction {
    /** The sheet's modes, and the session options a start builds on. */
    data class Ready(val session: NotebookSessionOptions, val state: ModePickerState.Ready) : ModePickerAction()

    /** The session cannot start for [reason]. */
    data class Blocked(val request: ModePickerArg, val reason: BlockReason) : ModePickerAction()
}
