package windowinsets

import android.view.Window
import androidx.core.view.WindowCompat

/** Dark status bar icons when [isLight] (for a light status bar), light icons otherwise. */
fun Window.setLightStatusBar(isLight: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = isLight
}
