package app.dialogs2

import app.callbacks3.ActionCallback

/**
 * Click handler for the three buttons of [LanmelixSettingsDialog]. Kind 0 (the icon) only closes
 * the sheet; kinds 1 and 2 close it and then run the dialog's first or second callback, if set.
 */
class SettingsClickAction(
    private val dialog: LanmelixSettingsDialog,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> {
                // Read before dismissing: onDestroyView clears both callbacks.
                val callback = dialog.adapterOne
                dialog.dismiss()
                callback?.invoke()
            }
            else -> {
                val callback = dialog.adapterTwo
                dialog.dismiss()
                callback?.invoke()
            }
        }
    }
}
