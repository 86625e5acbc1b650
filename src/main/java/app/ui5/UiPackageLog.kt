package app.ui5

import android.util.Log

/**
 * Logcat output for failures the caller only reports (BlackFridayNotifyCoroutine's alarm
 * scheduling). Written from that caller: [priority] is an android.util.Log priority.
 */
object UiPackageLog {
    @JvmStatic
    fun error(priority: Int, message: String, tag: String) {
        Log.println(priority, tag, message)
    }
}
