/*
 * Sends each message to two places: to MessageLog with a one-letter level, only while
 * MessageLog.enabled is set, and always to android.util.Log under a tag prefixed with "LogUtil -
 * ". A null message is written as the text "null" by the string template.
 */
package audio

import android.util.Log
import app.log2.MessageLog

object LogUtil {

    fun debug(message: String?, name: String = "DEBUG") {
        if (MessageLog.enabled) MessageLog.log("D", name, "$message")
        val resolvedTag = "LogUtil - $name"
        Log.d(resolvedTag, "$message")
    }

    fun error(message: String?, tag: String = "ERROR") {
        if (MessageLog.enabled) MessageLog.log("E", tag, "$message")
        val resolvedTag = "LogUtil - $tag"
        Log.e(resolvedTag, "$message")
    }

    /**
     * Same as debug, with the arguments reordered to debug's order.
     */
    fun d(tag: String, message: String?) = debug(message, tag)

    fun w(tag: String, message: String?) {
        if (MessageLog.enabled) MessageLog.log("W", tag, "$message")
        Log.w("LogUtil - $tag", "$message")
    }

    /** Logs [message] at the android.util.Log [priority]; with no [tag] only "LogUtil" is used. */
    @JvmStatic
    fun log(priority: Int, message: String?, tag: String?) {
        if (MessageLog.enabled) {
            // Any priority outside the five named levels, such as Log.ASSERT, is recorded as "A".
            val level = when (priority) {
                Log.VERBOSE -> "V"
                Log.DEBUG -> "D"
                Log.INFO -> "I"
                Log.WARN -> "W"
                Log.ERROR -> "E"
                else -> "A"
            }
            MessageLog.log(level, tag ?: "LogUtil", "$message")
        }
        Log.println(priority, if (tag == null) "LogUtil" else "LogUtil - $tag", "$message")
    }
}
