package windowstyle

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Full-screen window of the gamification celebration: drawn edge to edge under transparent system
 * bars; the screen applies the bar insets to its own views (GamificationViews.applyInsets).
 */
object WindowStyler {
    @JvmStatic
    fun apply(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
