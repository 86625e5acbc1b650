package logging

import android.util.Log

/**
 * Writes the app's log lines: a priority (android.util.Log level), the message (a prefix joined
 * with a detail where the callers split it) and a tag.
 */
object LogHelper {

    @JvmStatic
    fun log(priority: Int, message: String, tag: String?) {
        Log.println(priority, tag, message)
    }

    @JvmStatic
    fun logPrefixed(priority: Int, prefix: String, detail: String?, tag: String) {
        Log.println(priority, tag, prefix + detail)
    }

    @JvmStatic
    fun logWithPrefix(priority: Int, prefix: String, detail: String?, tag: String) {
        logPrefixed(priority, prefix, detail, tag)
    }
}
