package app.reminder

import settings.SwitchController

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 3 (nothing in the tree creates it): a settings switch change (settings.SwitchController: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class SettingsSwitchChangeCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            3 -> {
                (boundReceiver as SwitchController).onSwitchChanged(p1 as Boolean)
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
