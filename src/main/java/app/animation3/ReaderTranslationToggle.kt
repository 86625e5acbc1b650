package app.animation3

import app.reader.ReaderController
import app.callbacks3.ToggleListener

/**
 * The reader translation toggle (ToggleListener.onToggled over a ReaderController, which is not in the tree); nothing creates LottieResponseHandler with a ReaderController.
 * Moved here from the R8-merged app.animation3.LottieResponseHandler; the lines are as they stood
 * there, [holder] is its slot.
 */
class ReaderTranslationToggle : ToggleListener {

    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    override fun onToggled(translation: Boolean) {
        val controller = holder as ReaderController
        controller.preferences.setFlag(controller.toggleKey, translation)
        // Content is reloaded only when the flag is switched on.
        if (translation) controller.reload()
    }
}
