package app.sort

import android.os.Build
import android.view.View
import insets.ModernKeyboardController
import keyboard.LegacyKeyboardController

/**
 * The (View) constructor of the R8-merged app.sort.CallbackAdapter, moved here because nothing in the tree
 * calls it: it picks the keyboard-insets controller for the API level (insets.ModernKeyboardController
 * and keyboard.LegacyKeyboardController are in no file). The lines are as they stood there.
 */
class KeyboardControllerTarget {

    var target: Any? = null

    /**
     * API 30 and above gets ModernKeyboardController, which also needs its view set. Older
     * versions get LegacyKeyboardController.
     */
    constructor(e: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ModernKeyboardController(e, 18)
            controller.view = e
            this.target = controller
            return
        }
        this.target = LegacyKeyboardController(e, 18)
    }
}
