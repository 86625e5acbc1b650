package app.util2

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * System bar handling for GraphHelpers.setLightStatusBar on API 30 and up.
 */
object WindowInsetsHelper {

    /**
     * API 35 always draws edge to edge, so only the status bar appearance follows the theme:
     * dark icons on a light theme.
     */
    @JvmStatic
    fun applyApi35(window: Window, useDarkTheme: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !useDarkTheme
    }

    /**
     * API 30 form of the layout flags used below API 30: a light theme lays the content out behind
     * the system bars, a dark one fits it inside them. The status bar appearance follows the theme.
     */
    @JvmStatic
    fun applyApi30(window: Window, useDarkTheme: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, useDarkTheme)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !useDarkTheme
    }
}
