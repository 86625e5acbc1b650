package ui

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Sets the status and navigation bar icons dark ([lightSystemBars] true, for light bars) or
 * light ([lightSystemBars] false, for dark bars).
 */
fun Window.setSystemBarsAppearance(lightSystemBars: Boolean) {
    val controller = WindowCompat.getInsetsController(this, decorView)
    controller.isAppearanceLightStatusBars = lightSystemBars
    controller.isAppearanceLightNavigationBars = lightSystemBars
}
