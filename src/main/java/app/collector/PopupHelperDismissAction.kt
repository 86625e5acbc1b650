package app.collector

import app.popup.PopupHelper

/**
 * Kind 14 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * PopupHelper.dismissPopup (PopupHelper is in no file). The lines are as they stood there.
 */
class PopupHelperDismissAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                (target as PopupHelper).dismissPopup()
                return Unit
    }
}
