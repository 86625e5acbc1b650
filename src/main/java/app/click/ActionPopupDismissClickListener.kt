package app.click

import android.view.View
import app.adapter.ActionClickListener
import popup.ActionPopup

/**
 * Kind 13 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * ran the wrapped listener and then dismissed a popup.ActionPopup; nothing builds kind 13. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class ActionPopupDismissClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            13 -> {
                val popup = target as ActionPopup
                (argument as ActionClickListener).onClick(view)
                // The wrapped listener runs before the popup is dismissed.
                popup.dismiss(1)
            }

        }
    }
}
