package app.lesson2

import app.callbacks3.ActionCallback

/**
 * Button handler of [ActionSheetFragment]: [kind] 0 runs the primary action, any other value the secondary one.
 * Both log the click, run the fragment's callback and close the sheet.
 */
class ActionSheetClickListener(
    private val fragment: ActionSheetFragment,
    private val kind: Int,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                // Order is log, then the callback, then dismiss, so the callback runs while the
                // sheet is still attached.
                fragment.analytics.adjustTracker.trackPrimaryActionClick()
                fragment.onPrimaryAction?.invoke()
                fragment.dismiss()
            }

            else -> {
                fragment.analytics.adjustTracker.trackSecondaryActionClick()
                fragment.onSecondaryAction?.invoke()
                fragment.dismiss()
            }
        }
    }
}
