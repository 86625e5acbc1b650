package app.util4

import android.os.Build
import com.chartboost.sdk.view.CBImpressionActivity

/**
 * Moved from [CommonUtils] (app.util4): Chartboost's window-opacity check (isWindowOpaqueOnOreo), library code that R8 merged into CommonUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class WindowOpacityCheck {
    companion object {

        @JvmStatic
        fun isWindowOpaqueOnOreo(activity: CBImpressionActivity): Boolean {
            // Checked only on API 26 when targetSdk is above 26. True when the window, its decor
            // view or its background is missing, or the background alpha is below 255.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && activity.applicationInfo.targetSdkVersion > Build.VERSION_CODES.O) {
                val w = activity.window
                return w == null || w.decorView == null || w.decorView.background == null || w.decorView.background.alpha != 255
            }
            return false
        }
    }
}
