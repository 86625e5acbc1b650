package app.collector

import belmeria.ModePickerViewModel

/**
 * Kind 24 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it
 * (creators: SessionExitDialogFactory 11-14 only): ModePickerViewModel restorePendingRequest (absent in the tree's view model). The lines are as they stood there.
 */
class ModePickerPendingRestoreAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = receiver as ModePickerViewModel
                o.restorePendingRequest()
                unit
        }
    }
}
