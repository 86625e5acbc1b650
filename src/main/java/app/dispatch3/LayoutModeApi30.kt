package app.dispatch3

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * Layout mode set on a sheet's window from API 30: the window may draw into the display cutout
 * on every edge, so a full-screen sheet reaches behind the cutout as well as the system bars.
 */
@RequiresApi(Build.VERSION_CODES.R)
object LayoutModeApi30 {
    fun applyTo(layoutParams: WindowManager.LayoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
