package navigationbar

import android.view.Window
import tls.CompatUtils

/** The system bar icon style of this window; [isLight] true requests dark icons. */
fun Window.applyNavigationIconsStyle(isLight: Boolean) {
    CompatUtils.applyNavigationIconsStyle(this, isLight)
}
