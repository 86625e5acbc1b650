package app.support3

import android.view.Window

/**
 * Window colour helpers. Written from its caller (UiHelpers' bottom-sheet confirm dialog, which
 * clears the sheet's navigation bar colour with it); the class was absent.
 */
object WindowStyles {

    /** Sets [window]'s navigation bar to [color] (0 makes it transparent). */
    @JvmStatic
    fun applyNavigationColor(color: Int, window: Window) {
        window.navigationBarColor = color
    }
}
