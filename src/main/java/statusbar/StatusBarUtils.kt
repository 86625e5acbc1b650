package statusbar

import android.app.Activity

/** Status bar helpers for screens that colour the bar themselves. */
object StatusBarUtils {
    /** Paints the status bar of [activity] with [color] (an ARGB colour, not a resource id). */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
