package app.settings

import app.speech.SharedWrapper
import app.callbacks3.ActionCallback

/**
 * Kind 1 of the R8-merged app.settings.ClickActionHandler's execute, moved here because nothing in
 * the tree creates that kind: hands a SettingsKey to a SharedWrapper's handleAction. [first] and [second] are the captured values. The lines are as
 * they stood there.
 */
@Suppress("UNCHECKED_CAST")
class SettingsKeyActionCallback(
    val first: Any?,
    val second: Any?,
) : ActionCallback {
    override fun execute() {
            // A null wrapper makes this a no-op.
            (first as SharedWrapper?)?.handleAction(
                second as SettingsKey
            )
    }
}
