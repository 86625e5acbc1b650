package app.settings

import app.ui.adapter.LinearViewHolder
import content.text.AwardUiModel
import app.callbacks3.ActionCallback

/**
 * Kind 2 of the R8-merged app.settings.ClickActionHandler's execute, moved here because nothing in
 * the tree creates that kind: runs a LinearViewHolder's callback with an award's action target. [first] and [second] are the captured values. The lines are as
 * they stood there.
 */
@Suppress("UNCHECKED_CAST")
class AwardTargetActionCallback(
    val first: Any?,
    val second: Any?,
) : ActionCallback {
    override fun execute() {
            (first as LinearViewHolder)
                .callback
                .invoke(
                    (second as AwardUiModel).actionTarget
                )
    }
}
