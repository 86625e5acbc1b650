package app.collector

import app.state.SessionFlags
import vocab.notebook.ui.ResultFragment

/**
 * Kind 23 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * ResultFragment finishing on picker close through SessionFlags (in no file). The lines are as they stood there.
 */
class ResultPickerCloseFinishAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as ResultFragment
                if (c.finishOnPickerClose) {
                    // The flag is set before finish() so it is already visible while the activity
                    // closes; without an activity only the flag changes.
                    SessionFlags.finishRequested = true
                    c.activity?.finish()
                }
                return Unit
    }
}
