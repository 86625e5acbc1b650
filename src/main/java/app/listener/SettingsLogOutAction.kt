package app.listener

import app.settings.SettingsKey
import app.speech.SharedWrapper

/**
 * Type 3: logs out through SharedWrapper.handleAction(SettingsKey.LOG_OUT) (SharedWrapper has no handleAction here). Moved here from the R8-merged app.listener.ActionDispatcher because nothing in the tree creates
 * this type; the lines are as they stood there.
 */
class SettingsLogOutAction(@JvmField val context: Any?, @JvmField val type: Int) {

    fun execute() {
        when (this.type) {
            // A null context makes this a no-op.
            3 -> (context as SharedWrapper?)?.handleAction(SettingsKey.LOG_OUT)
        }
    }
}
