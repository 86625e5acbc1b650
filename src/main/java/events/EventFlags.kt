package events

import belmeria.Failed
import belmeria.ModePickerState
import belmeria.ReadyState
import belmeria.StatusSource

/** Flags and checks the notebook's mode picker shares between its lifecycle observer and collector. */
object EventFlags {

    /**
     * One-shot: when set, the mode picker's stored return argument is stale and is dropped on the
     * next resume (the observer clears the flag as it consumes it).
     */
    @JvmField
    var flag: Boolean = false

    /**
     * The picker sheet is on screen for a ready state that does not start by itself, and for a
     * failure; loading and blocked states show no sheet.
     */
    fun isPickerVisible(state: StatusSource): Boolean =
        state is ReadyState && !state.autoStarting || state is Failed

    /** The same check on the state the notebook's ModePickerViewModel publishes. */
    fun isPickerVisible(state: ModePickerState): Boolean =
        state is ModePickerState.Ready && !state.autoStarting || state is ModePickerState.Failed
}
